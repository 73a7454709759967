/*
 * Extends the base file record with a selection flag, a type code, a size, an extension and a
 * modified time. It also keeps the view holders that show this document, so a selection change can
 * be pushed to each of them through notifyHolders. Size is stored as a whole number of hundredths
 * of a kilobyte, and the time text is derived each time the modified time is set. The parcel
 * carries the type, size, extension, time and time text after the base fields. The selection flag
 * and the holders are not parcelled, so a document recreated from a parcel starts unselected with
 * no holders.
 */
package cn.quatevex.file.picker.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.quatevex.file.picker.fragment.DocumentViewHolder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Document extends BaseFile implements Parcelable {


    public static final  Creator<Document>         CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
    private             boolean                    selected;
    private @FileType   int                        fileType;
    private             long                       sizeHundredthsKb;//文件大小：单位 保留两位小数
    private             String                     extension;//后缀
    private             long                       modifiedTime;//最后修改时间
    private             String                     timeText;//优化时间展示
    /**
     * Created on the first addHolder call. Because it is a HashSet, adding the same holder twice
     * keeps a single entry.
     */
    private             Set<DocumentViewHolder>    holders;

    public Document(int fileId, String name, String path, @FileType int fileType, String extension) {
        super(fileId, name, path);
        this.selected = false;
        this.fileType = fileType;
        this.extension = extension;
    }

    protected Document(Parcel in) {
        super(in);
        fileType = in.readInt();
        sizeHundredthsKb = in.readLong();
        extension = in.readString();
        modifiedTime = in.readLong();
        timeText = in.readString();
    }

    public void addHolder(DocumentViewHolder holder) {
        if (holders == null) {
            holders = new HashSet<>();
        }
        holders.add(holder);
    }

    public void removeHolder(DocumentViewHolder holder) {
        if (holders != null) {
            holders.remove(holder);
        }
    }

    /**
     * Calls bindSelectStatus on each registered holder with this document. An exception from any
     * holder is printed and stops the remaining holders from being updated.
     */
    public void notifyHolders() {
        try {
            if (holders != null) {
                for (DocumentViewHolder holder : holders) {
                    holder.bindSelectStatus(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFullName() {
        // A null extension produces a name ending in ".null", because string concatenation prints
        // null as text.
        return super.getName() + "." + getExtension();
    }

    public boolean isSelected() {
        return selected;
    }

    public Document setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @FileType
    public int getFileType() {
        return fileType;
    }

    public Document setFileType(@FileType int fileType) {
        this.fileType = fileType;
        return this;
    }

    public double getSizeKb() {
        return sizeHundredthsKb / 100.0;
    }

    /**
     * Switches to megabytes at 102400 hundredths, which is 1024 KB. For example, 153600 hundredths
     * gives "1.50MB" and 51200 gives "512.00KB".
     */
    public String getSizeText() {
        if (sizeHundredthsKb >= 1024*100) {
            return String.format(Locale.CHINA, "%.2fMB", sizeHundredthsKb / (1024 * 100.0));
        }
        return String.format(Locale.CHINA, "%.2fKB", getSizeKb());
    }

    public long getSizeHundredths() {
        return sizeHundredthsKb;
    }

    /**
     * 转换成百分位
     *
     * @param byte_size         实际字节大小，单位 byte/b
     */
    public Document setSize(long byte_size) {
        // Rounds up to the next hundredth of a kilobyte, so any nonzero byte count is stored as at
        // least 1. For example, 1000 bytes gives 100000 / 1024 = 97.66, which is stored as 98
        // (0.98 KB).
        sizeHundredthsKb = (long) Math.ceil(byte_size * 100.0 / 1024.0);
        return this;
    }

    public String getExtension() {
        return extension;
    }

    public Document setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public Document setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
        // The time text is refreshed only here. A document built with the public constructor
        // therefore has a null time text until this setter is called, and the text is fixed at the
        // moment of the call.
        updateTimeText(modifiedTime);
        return this;
    }

    public String getTimeText() {
        return timeText;
    }

    /**
     * 更新时间展示
     */
    private void updateTimeText(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // A time on the current calendar day shows as zero-padded hours and minutes, for example
        // "09:05". Other days show year-month-day with a two-digit month and day. Calendar months
        // start at 0, hence the +1.
        if (isToday(calendar)) {
            timeText = String.format(Locale.CHINA, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else {
            timeText = String.format(Locale.CHINA, "%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private boolean isToday(Calendar calendar) {
        // Compares year, month and day separately against the current date in the device's default
        // time zone.
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
               calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
               calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because the Parcel constructor calls super(in)
        // before reading the fields below.
        super.writeToParcel(dest, flags);
        dest.writeInt(fileType);
        dest.writeLong(sizeHundredthsKb);
        dest.writeString(extension);
        dest.writeLong(modifiedTime);
        dest.writeString(timeText);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
