/*
 * Pairs a media item source with a map from media id to child metadata lists, seeded with an empty
 * list under the root id "/". getItems returns the source itself as the iterable of items, so
 * iteration follows the source's own order.
 */
package media.browser;

import android.support.v4.media.MediaMetadataCompat;

import app.media.queue.MediaItemSource;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediaTree {
    public MediaItemSource mediaSource;
    /**
     * LinkedHashMap keeps ids in insertion order, with "/" first.
     */
    public final Map<String, List<MediaMetadataCompat>> mediaIdToChildren = new LinkedHashMap<>();

    public MediaTree(@NotNull MediaItemSource mediaSource) {
        super();
        this.mediaSource = mediaSource;
        // Make sure the root entry "/" exists.
        List<MediaMetadataCompat> rootChildren = this.mediaIdToChildren.get("/");
        // On a freshly built map this lookup finds nothing, so the root always starts with a new
        // empty list.
        if (rootChildren == null) {
            rootChildren = new ArrayList<>();
        }

        this.mediaIdToChildren.put("/", rootChildren);

    }

    @NotNull
    public Iterable<MediaMetadataCompat> getItems() {
        return mediaSource;
    }
}
