/*
 * Keeps an item id, title and subtitle together in one object that cannot change, checks all three
 * for null as it is built, and bases equality, hashing and printing on those three strings alike.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable value holder. equals and hashCode both cover mediaId, title and subtitle, so two
 * instances with equal fields are interchangeable as keys.
 */
public final class MediaItemData {

    @NotNull
    public final String mediaId;

    @NotNull
    public final String title;

    @NotNull
    public final String subtitle;

    public MediaItemData(@NotNull String mediaId, @NotNull String title, @NotNull String subtitle) {
        // Each check throws, naming the parameter, if that argument is null, so construction stops
        // before any field is assigned.
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // An object is equal to itself at once; otherwise only another MediaItemData with all
        // three strings equal matches.
        if (this != o) {
            if (o instanceof MediaItemData) {
                MediaItemData mediaItemData = (MediaItemData) o;
                if (Intrinsics.areEqual(this.mediaId, mediaItemData.mediaId) && Intrinsics.areEqual(this.title, mediaItemData.title) && Intrinsics.areEqual(this.subtitle, mediaItemData.subtitle)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.mediaId;
        // Combined as (h(mediaId)*31 + h(title))*31 + h(subtitle). Example: all three "a" (hash
        // 97) gives (97*31+97)*31+97 = 96321.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.title;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.subtitle;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Example: id "7", title "A", subtitle "B" prints MediaItemData(mediaId=7, title=A,
        // subtitle=B).
        return "MediaItemData(mediaId=" + this.mediaId + ", title=" + this.title + ", subtitle=" + this.subtitle + ")";
    }

}
