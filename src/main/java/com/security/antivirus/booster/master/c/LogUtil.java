/*
 * Offers a log(String) call whose body is empty, so messages are discarded.
 */
package com.security.antivirus.booster.master.c;

public class LogUtil
{
    public static void log(String msg)
    {

    }
}
