/*
 * Keeps one SoundPool with names mapped to pool ids; the load listener marks each successful load
 * and plays it if a play was asked for before loading finished.
 */
package audio;

import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A sound pool, its sounds by name, and which loaded or wait to play. */
public final class SoundPoolState {
    public final SoundPool soundPool = new SoundPool.Builder().build();
    public final Map<String, Integer> soundIds = new HashMap<>();
    public final Set<Integer> loadedIds = new HashSet<>();
    public final Set<Integer> pendingIds = new HashSet<>();

    public SoundPoolState() {
        soundPool.setOnLoadCompleteListener((pool, id, status) -> {
            // Failed loads (nonzero status) stay unloaded and leave any pending play waiting.
            if (status != 0) return;
            loadedIds.add(id);
            if (pendingIds.remove(id)) pool.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
        });
    }
}
