/*
 * Holds an id, a display name and a path for one picked file, and writes them to and reads them
 * from an Android Parcel so the object can be passed between components. Setters return the
 * object, so calls can be chained. A subclass extends the parcel layout by calling this class's
 * Parcel constructor and writeToParcel before handling its own fields.
 */
package cn.quatevex.file.picker.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseFile implements Parcelable {

    public static final  Creator<BaseFile> CREATOR = new Creator<BaseFile>() {
        @Override
        public BaseFile createFromParcel(Parcel in) {
            return new BaseFile(in);
        }

        @Override
        public BaseFile[] newArray(int size) {
            return new BaseFile[size];
        }
    };
    protected   int                        fileId;
    protected   String                     name;
    protected   String                     path;

    public BaseFile(int fileId, String name, String path) {
        this.fileId = fileId;
        this.name = name;
        this.path = path;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: the int id, then the name,
     * then the path. If one side changes without the other, every later read is misaligned,
     * including the subclass fields that follow.
     */
    protected BaseFile(Parcel in) {
        fileId = in.readInt();
        name = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileId);
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFileId() {
        return fileId;
    }

    public BaseFile setFileId(int fileId) {
        this.fileId = fileId;
        return this;
    }

    public String getName() {
        return name;
    }

    public BaseFile setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public BaseFile setPath(String path) {
        this.path = path;
        return this;
    }
}
