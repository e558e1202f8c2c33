/*
 * Room entity for one listening-history row: an int primary key, a listened position stored in
 * column listened_pos, and the fields of an Audio embedded as more columns of the same table. It
 * acts as a value type. equals and hashCode cover all three fields, and copy builds a new
 * instance. copy$default takes each argument whose mask bit is set from the source object instead.
 */
package app.history;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lansavel.playback.model.Audio;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity
public final class AudioListened {
    /**
     * The DAO inserts with INSERT OR REPLACE, so saving a row whose key already exists overwrites
     * that row rather than adding a second one.
     */
    @PrimaryKey
    public final int audioIdKey;
    @ColumnInfo(name = "listened_pos")
    public final int listenedPos;
    @Embedded
    @NotNull
    public final Audio audio;

    public AudioListened(int audioIdKey, int listenedPos, @NotNull Audio audio) {
        // Throws on a null audio, naming the parameter, before any field is assigned.
        Intrinsics.checkNotNullParameter(audio, "audio");
        this.audioIdKey = audioIdKey;
        this.listenedPos = listenedPos;
        this.audio = audio;
    }

    public final int getAudioIdKey() {
        return audioIdKey;
    }

    public final int getListenedPos() {
        return listenedPos;
    }

    @NotNull
    public final Audio getAudio() {
        return audio;
    }

    public final int component1() {
        return audioIdKey;
    }

    public final int component2() {
        return listenedPos;
    }

    @NotNull
    public final Audio component3() {
        return audio;
    }

    @NotNull
    public final AudioListened copy(int audioIdKey, int listenedPos, @NotNull Audio audio) {
        Intrinsics.checkNotNullParameter(audio, "audio");
        return new AudioListened(audioIdKey, listenedPos, audio);
    }

    /**
     * Bit 1 keeps the source's audioIdKey, bit 2 its listenedPos and bit 4 its audio. For example,
     * mask 6 with audioIdKey 9 gives a copy with key 9 and the source's position and audio. marker
     * is never read.
     */
    public static AudioListened copy$default(AudioListened audioListened, int audioIdKey, int listenedPos, Audio audio, int mask, Object marker) {
        if ((mask & 1) != 0) {
            audioIdKey = audioListened.audioIdKey;
        }
        if ((mask & 2) != 0) {
            listenedPos = audioListened.listenedPos;
        }
        if ((mask & 4) != 0) {
            audio = audioListened.audio;
        }
        return audioListened.copy(audioIdKey, listenedPos, audio);
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        // A reference to the same object returns true at once. Otherwise the result is false for
        // any other type or for any field that differs.
        if (this != obj) {
            if (obj instanceof AudioListened) {
                AudioListened audioListened = (AudioListened) obj;
                if (this.audioIdKey == audioListened.audioIdKey && this.listenedPos == audioListened.listenedPos && Intrinsics.areEqual(this.audio, audioListened.audio)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: key 2 and position 5 give ((2 * 31) + 5) * 31 = 2077, to which the audio's hash
        // is added.
        int result = ((this.audioIdKey * 31) + this.listenedPos) * 31;
        Audio audio = this.audio;
        return result + (audio != null ? audio.hashCode() : 0);
    }


    @Override
    @NotNull
    public String toString() {
        return "AudioListened(audioId_Key=" + this.audioIdKey + ", listenedPos=" + this.listenedPos + ", audio=" + this.audio + ")";
    }
}
