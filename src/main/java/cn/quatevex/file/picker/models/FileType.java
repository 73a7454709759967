/*
 * Integer type codes stored in Document's fileType field and in its parcel.
 */
package cn.quatevex.file.picker.models;

public @interface FileType {
    int Unknow = 0;
    int Doc    = 1;
    int Excel  = 2;
    int PPT    = 3;
    int PDF    = 4;
    int TXT    = 5;
}
