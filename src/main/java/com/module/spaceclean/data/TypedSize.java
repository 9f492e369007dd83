/*
 * Carries a file category and a byte count that BigFileActivity subtracts from that category's
 * total.
 */
package com.module.spaceclean.data;

public class TypedSize {
    public FileBean.FileType type;
    public long size;

    public TypedSize(FileBean.FileType type, long size) {
        this.type = type;
        this.size = size;
    }
}
