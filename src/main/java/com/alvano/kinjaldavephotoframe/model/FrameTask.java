/*
 * Builds the fixed list of frame items and reports it to listeners. loadFrames fills the list at
 * once on the calling thread, so isFramesLoaded and getFrameList work right after it. Listeners
 * hear of it only when the posted message runs on the main thread. A listener registered after
 * that message has run misses it and should read getFrameList.
 */
package com.alvano.kinjaldavephotoframe.model;

import android.os.Handler;
import android.os.Looper;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the app's frames and tells its listeners on the main thread.
 */
public class FrameTask {

    public interface Listener {
        void onFramesLoaded(List<Frame> frames);

        void onFramesEmpty();
    }

    /**
     * The frame drawables, in the order they are listed, and which of them are locked.
     */
    private static final int[] FRAME_IDS = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_4, R.drawable.frame_5};
    /**
     * Parallel to FRAME_IDS and needs the same length; index 3, for example, pairs frame_4 with
     * locked.
     */
    private static final boolean[] FRAME_LOCKED = {false, false, false, true, true};

    private final Set<Listener> mListeners = new LinkedHashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<Frame> mFrameList;

    public void registerListener(Listener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void loadFrames() {
        List<Frame> frames = new ArrayList<>();
        for (int i = 0; i < FRAME_IDS.length; i++) {
            frames.add(new Frame(FRAME_IDS[i], FRAME_LOCKED[i]));
        }
        mFrameList = Collections.unmodifiableList(frames);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : new ArrayList<>(mListeners)) {
                    // With the five ids here the list is never empty, so only onFramesLoaded is
                    // reached.
                    if (mFrameList.isEmpty()) {
                        listener.onFramesEmpty();
                    } else {
                        listener.onFramesLoaded(mFrameList);
                    }
                }
            }
        });
    }

    public boolean isFramesLoaded() {
        return mFrameList != null;
    }

    public List<Frame> getFrameList() {
        return mFrameList;
    }
}
