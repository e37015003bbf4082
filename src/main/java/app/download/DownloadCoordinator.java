package app.download;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.ketch.internal.database.DownloadDatabase_Impl;
import com.ketch.internal.database.DownloadEntity;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.util.Pools;

import androidx.work.impl.utils.SerialExecutorImpl;

import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

import f9.d0_2;

import h8.n_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.ExecutorsKt;

/**
 * The four fields hold different objects depending on the constructor used. Each method casts them
 * to what one particular constructor stored, so calling it on an instance built another way throws
 * ClassCastException.
 */
public final class DownloadCoordinator implements d0_2, n_2 {
    public final Object delegate;
    public Object primary;
    public Object secondary;
    public final Object auxiliary;

    /**
     * Only the default branch stores a SimpleArrayMap in primary, which topologicalVisit needs for
     * its edge lists.
     */
    public DownloadCoordinator(int kind) {
        switch (kind) {
            case 6:
                delegate = new ArrayMap<>(0);
                primary = new SparseArray<>();
                secondary = new LongSparseArray<>();
                auxiliary = new ArrayMap<>(0);
                return;
            default:
                delegate = new Pools.SimplePool<>(10);
                primary = new SimpleArrayMap<>(0);
                secondary = new ArrayList<>();
                auxiliary = new HashSet<>();
                return;
        }
    }

    /**
     * Like every event hook below, this is ExoPlayer's forwarding of a child source's event to the
     * composite source's dispatchers. Which dispatcher call each obfuscated hook made is not known
     * here, and updateDispatchers cannot run outside ExoPlayer, so the hooks throw.
     */
    public void a(int index, MediaPeriodId period, LoadEventInfo info, MediaLoadData data) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    /**
     * Depth-first post-order: a node is appended only after everything its edges reach. With edges
     * a->[b] and b->[c], visiting a yields [c, b, a]. hashSet holds the nodes on the current path,
     * and meeting one of them again means a cycle.
     */
    public void topologicalVisit(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (!arrayList.contains(obj)) {
            if (!hashSet.contains(obj)) {
                hashSet.add(obj);
                ArrayList edges = (ArrayList) ((SimpleArrayMap) primary).get(obj);
                // A node with no entry in primary has no outgoing edges.
                if (edges != null) {
                    int size = edges.size();
                    for (int i = 0; i < size; i++) {
                        topologicalVisit(edges.get(i), arrayList, hashSet);
                    }
                }
                // Leaving the path before being appended means a node reached twice through a
                // diamond hits the arrayList check and is not reported as a cycle.
                hashSet.remove(obj);
                arrayList.add(obj);
                return;
            }
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
    }

    public void execute(Runnable runnable) {
        ((SerialExecutorImpl) delegate).execute(runnable);
    }

    /**
     * The read runs outside a transaction, and the cancellation signal lets a cancelled coroutine
     * interrupt the query.
     */
    public Object getDownloadById(int id, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM downloads WHERE id = ?", 1);
        query.bindLong(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute((DownloadDatabase_Impl) delegate, false, signal, new DownloadQuery(this, query, 4), continuation);
    }

    /**
     * AppCompat matches wrappers by identity on the mode, so repeated callbacks for one mode share
     * a wrapper; that match reads AppCompat's package-private field, so here a new wrapper is made
     * only while the list is empty. This class only ever appends to the list.
     */
    public SupportActionModeWrapper getActionMode(androidx.appcompat.view.ActionMode mode) {
        ArrayList wrappers = (ArrayList) secondary;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            SupportActionModeWrapper item = (SupportActionModeWrapper) wrappers.get(i);
            // The wrapped mode is a package-private field of AppCompat's wrapper.
            throw new IllegalStateException("AppCompat's own lambda: runs only inside AppCompat");
        }
        SupportActionModeWrapper wrapper = new SupportActionModeWrapper((Context) primary, mode);
        wrappers.add(wrapper);
        return wrapper;
    }

    // ExoPlayer's CompositeMediaSource maps the period into its own space and refreshes both
    // dispatchers here; the mapping methods are protected and the dispatchers private to it, so
    // outside ExoPlayer this throws.
    public boolean updateDispatchers(int index, MediaPeriodId period) {
        CompositeMediaSource source = (CompositeMediaSource) auxiliary;
        Object id = delegate;
        MediaPeriodId mappedPeriod;
        throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
    }

    public void g(int index, MediaPeriodId period) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    public void h(int index, MediaPeriodId period, LoadEventInfo info, MediaLoadData data) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    public void i(int index, MediaPeriodId period) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    /**
     * Maps the media times through CompositeMediaSource's protected time mapping, which only
     * ExoPlayer can call, so outside ExoPlayer this throws.
     */
    public MediaLoadData mapLoadData(MediaLoadData data) {
        CompositeMediaSource source = (CompositeMediaSource) auxiliary;
        long start = data.mediaStartTimeMs;
        Object id = delegate;
        throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
    }

    public boolean onActionItemClicked2(androidx.appcompat.view.ActionMode mode, MenuItem menuItem) {
        return ((ActionMode.Callback) delegate).onActionItemClicked(getActionMode(mode), new MenuItemWrapperICS((Context) primary, (SupportMenuItem) menuItem));
    }

    public void l(int index, MediaPeriodId period) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    public void m(int index, MediaPeriodId period, Exception exception) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    public void n(int index, MediaPeriodId period, LoadEventInfo info, MediaLoadData data, IOException exception, boolean cancelled) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    public void o(int index, MediaPeriodId period, MediaLoadData data) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    /**
     * Menu wrappers are cached by the raw menu, so the callback sees the same wrapped menu on
     * every call for it.
     */
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) delegate;
        SupportActionModeWrapper actionMode = getActionMode(mode);
        SimpleArrayMap menus = (SimpleArrayMap) auxiliary;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) primary, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onCreateActionMode(actionMode, wrappedMenu);
    }

    public void q(int index, MediaPeriodId period, MediaLoadData data) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    public void r(int index, MediaPeriodId period, int state) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    public void s(int index, MediaPeriodId period, LoadEventInfo info, MediaLoadData data) {
        if (updateDispatchers(index, period)) {
            throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
        }
    }

    /**
     * Runs inside a transaction.
     */
    public Object insertDownload(DownloadEntity downloadEntity, Continuation continuation) {
        return CoroutinesRoom.execute((DownloadDatabase_Impl) delegate, true, new DownloadWrite(this, downloadEntity, 1), continuation);
    }

    /**
     * delegate must be assigned before primary, which is derived from it.
     */
    public DownloadCoordinator(ExecutorService executorService) {
        secondary = new Handler(Looper.getMainLooper());
        auxiliary = (Executor) command -> ((Handler) secondary).post(command);
        delegate = new SerialExecutorImpl(executorService);
        primary = ExecutorsKt.from((Executor) delegate);
    }

    /**
     * delegate must be the database for the query and write methods; primary, secondary and
     * auxiliary would hold the DAO's insertion adapter, update adapter and the delete statement
     * that DeleteDownloadCallable acquires. Those are the downloader's own Room-generated classes
     * and only its database builds this DAO, so after storing the database this throws.
     */
    public DownloadCoordinator(DownloadDatabase_Impl database) {
        delegate = database;
        throw new IllegalStateException("Ketch's own lambda: runs only inside Ketch");
    }

    public DownloadCoordinator(Context context, ActionMode.Callback callback) {
        primary = context;
        delegate = callback;
        secondary = new ArrayList<>();
        auxiliary = new SimpleArrayMap<>(0);
    }

    /**
     * The starting dispatchers come from CompositeMediaSource's protected and private members, so
     * outside ExoPlayer this throws after storing the source and the child id.
     */
    public DownloadCoordinator(CompositeMediaSource source, Object id) {
        auxiliary = source;
        delegate = id;
        throw new IllegalStateException("ExoPlayer's own lambda: runs only inside ExoPlayer");
    }

    public DownloadCoordinator(Context context) {
        delegate = context;
        throw new IllegalStateException("a library's own lambda: runs only inside that library");
    }
}
