/*
 * Carries a Bundle of extras through a Parcel. writeToParcel writes it with writeBundle, and the
 * Parcel constructor, reached through CREATOR, reads it back using this class's loader so the
 * bundle's own parcelables can be rebuilt.
 */
package android.szy.windvane.webview;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Start parameters handed to a hybrid page in the intent extra "PARAMS".
 */
public class ParamsParcelable implements Parcelable {
    private Bundle extras = new Bundle();

    public ParamsParcelable() {
    }

    protected ParamsParcelable(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A null bundle read from the parcel becomes an empty one, so getExtras never returns
        // null.
        extras = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }

    public static final Creator<ParamsParcelable> CREATOR = new Creator<ParamsParcelable>() {
        @Override
        public ParamsParcelable createFromParcel(Parcel in) {
            return new ParamsParcelable(in);
        }

        @Override
        public ParamsParcelable[] newArray(int size) {
            return new ParamsParcelable[size];
        }
    };
}
