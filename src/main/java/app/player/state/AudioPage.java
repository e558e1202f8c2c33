/*
 * Holds, in final fields, one page of Audio items: the page number, the list for that page and
 * whether a further page exists.
 */
package app.player.state;

import com.lansavel.playback.model.Audio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AudioPage {
    /**
     * audioList must be non-null; page and hasNext are stored as given, with no range check.
     */
    public AudioPage(final int page, @NotNull final List<Audio> audioList, final boolean hasNext) {
        super();
        Intrinsics.checkNotNullParameter(audioList, "audioList");
        this.page = page;
        this.audioList = audioList;
        this.hasNext = hasNext;
    }

    @NotNull
    public final List<Audio> getAudioList() {
        return this.audioList;
    }

    public final boolean getHasNext() {
        return this.hasNext;
    }

    public final int getPage() {
        return this.page;
    }

    // Default-argument constructor: bit 2 of the mask set means hasNext defaults to true.
    public AudioPage(final int page, final List audioList, final boolean hasNext, final int mask, final DefaultConstructorMarker marker) {
        // Mask 4 with hasNext false builds a page whose hasNext is true, while mask 0 keeps the
        // hasNext passed in; the marker argument is ignored.
        this(page, audioList, (mask & 4) != 0 ? true : hasNext);
    }

    public final int page;

    @NotNull
    public final List<Audio> audioList;

    public final boolean hasNext;
}
