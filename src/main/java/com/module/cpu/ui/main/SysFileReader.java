/*
 * Reads the first line of a file at a given path and parses it as a Double.
 */
package com.module.cpu.ui.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class SysFileReader {
    private static final String TAG = "g";


    /**
     * Example: a first line "45000" gives 45000.0, while "abc" or an empty file gives null. A
     * missing file is rethrown as FileNotFoundException; any other exception is printed and yields
     * null.
     */
    public static Double readDoubleFromFile(String path) throws FileNotFoundException {
        try {
            FileInputStream inputStream;
            File file;
            file = new File(path);
            inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line is read, and the three streams are closed innermost first before
            // parsing.
            String line = bufferedReader.readLine();
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            Double value = null;
            if (line != null) {
                try {
                    value = Double.parseDouble(line);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return value;
        }catch (FileNotFoundException e){
            throw e;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


}
