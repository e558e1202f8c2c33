/*
 * A parcelable value object for one playable resource, passed between Android components in
 * Parcels, for example in PlaybackController's play_data bundle. writeToParcel and
 * ResourceCreator.createFromParcel must handle the fields in the same order. equals, hashCode and
 * toString all cover every field.
 */
package app.callback;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MinimalResource implements Parcelable {

    @NotNull
    public String id;

    @Nullable
    public String title;

    @Nullable
    public String path;

    @Nullable
    public String programId;

    @Nullable
    public String programName;

    public long duration;

    @Nullable
    public String icon;

    public MinimalResource(
            @NotNull String id,
            @Nullable String title,
            @Nullable String path,
            @Nullable String programId,
            @Nullable String programName,
            long duration,
            @Nullable String icon
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.title = title;
        this.path = path;
        this.programId = programId;
        this.programName = programName;
        this.duration = duration;
        this.icon = icon;
    }

    /**
     * Writes id, title, path, programId, programName, duration and icon in that order.
     * createFromParcel reads them back positionally, so reordering one side alone scrambles every
     * later field.
     */
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeString(this.programId);
        dest.writeString(this.programName);
        dest.writeLong(this.duration);
        dest.writeString(this.icon);
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Two resources are equal only when all seven fields match, with nulls comparing equal to
     * nulls.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof MinimalResource)) return false;
        MinimalResource o = (MinimalResource) other;
        return Intrinsics.areEqual(this.id, o.id) && Intrinsics.areEqual(this.title, o.title)
                && Intrinsics.areEqual(this.path, o.path) && Intrinsics.areEqual(this.programId, o.programId)
                && Intrinsics.areEqual(this.programName, o.programName) && this.duration == o.duration
                && Intrinsics.areEqual(this.icon, o.icon);
    }


    /**
     * Folds the fields with a multiplier of 31 and counts a null string as 0, so objects that are
     * equal by equals give the same hash. For example, all strings null and duration 0 gives 0 at
     * every step. Duration is added after programName's product is multiplied, and icon's hash is
     * added last without a further multiply.
     */
    public int hashCode() {
        String temp;
        temp = this.id;
        int r0 = ((temp != null ? temp.hashCode() : 0) * 31);
        temp = this.title;
        r0 = ((r0 + (temp != null ? temp.hashCode() : 0)) * 31);
        temp = this.path;
        r0 = ((r0 + (temp != null ? temp.hashCode() : 0)) * 31);
        temp = this.programId;
        r0 = ((r0 + (temp != null ? temp.hashCode() : 0)) * 31);
        temp = this.programName;
        r0 = ((r0 + (temp != null ? temp.hashCode() : 0)) * 31) + Long.hashCode(this.duration);
        temp = this.icon;
        r0 = (r0 * 31) + (temp != null ? temp.hashCode() : 0);
        return r0;
    }


    @NotNull
    public String toString() {
        return "MinimalResource(id=" + this.id + ", title=" + this.title + ", path=" + this.path
                + ", programId=" + this.programId + ", programName=" + this.programName + ", duration="
                + this.duration + ", icon=" + this.icon + ")";
    }




    /**
     * Rebuilds a resource by reading the fields in the order writeToParcel wrote them.
     */
    public static final class ResourceCreator implements Creator {

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            // A null id is replaced with "0" so that the constructor's non-null check on id does
            // not throw.
            if (id == null) {
                id = "0";
            }
            String title = parcel.readString();
            String path = parcel.readString();
            String programId = parcel.readString();
            String programName = parcel.readString();
            long duration = parcel.readLong();
            String icon = parcel.readString();
            return new MinimalResource(id, title, path, programId, programName, duration, icon);
        }

        /**
         * Lets the platform allocate typed arrays when it unparcels a list of resources.
         */
        public Object[] newArray(int size) {
            return new MinimalResource[size];
        }
    }

    /**
     * Parcelable unmarshalling looks up a static field named CREATOR, so this field name must stay
     * as it is.
     */
    public static final ResourceCreator CREATOR = new ResourceCreator();

}
