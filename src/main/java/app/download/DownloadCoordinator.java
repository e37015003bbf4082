/*
 * Holds four untyped slots that each constructor fills with different objects, and each method
 * casts them back, so a method works only on an instance built by its matching constructor. The
 * int constructor's default branch serves topologicalVisit, the ExecutorService one serves
 * execute, the database one serves the Room queries and DeleteDownloadCallable, and the
 * context-and-callback one serves the action-mode methods. The source-and-id one serves
 * updateDispatchers, mapLoadData and the event methods. Each event method first calls
 * updateDispatchers, then forwards to primary or secondary, and drops the event when the period
 * cannot be mapped.
 */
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

import app.support.q0_2;

import com.ketch.internal.database.DownloadDatabase_Impl;
import com.ketch.internal.database.DownloadEntity;

import app.shorts.receivers.n0_2;

import ea.i0_2;

import f9.d0_2;
import f9.j_2;
import f9.p_2;
import f9.u_2;
import f9.z_2;

import h8.n_2;

import ii.h0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import k.m;

import mb.f2_2;

import p.r_2;

import x.k_2;

public final class DownloadCoordinator implements d0_2, n_2 {
    public final Object delegate;
    /**
     * delegate and auxiliary are set once per constructor; primary and secondary stay mutable
     * because updateDispatchers swaps in new dispatchers.
     */
    public Object primary;
    public Object secondary;
    public final Object auxiliary;

    public DownloadCoordinator(int kind) {
        switch (kind) {
            case 6:
                delegate = new x.e_2(0);
                primary = new SparseArray<>();
                secondary = new x.h_2();
                auxiliary = new x.e_2(0);
                return;
            default:
                delegate = new a0.f_2(10);
                primary = new k_2(0);
                secondary = new ArrayList<>();
                auxiliary = new HashSet<>();
                return;
        }
    }

    @Override
    public void a(int index, z_2 period, p_2 info, u_2 data) {
        if (updateDispatchers(index, period)) {
            ((c6.p_2) primary).p(info, mapLoadData(data));
        }
    }

    /**
     * Depth-first post-order visit: arrayList is the output, where a node is appended only after
     * everything reachable from it, and hashSet holds the nodes on the current path. With edges A
     * to [B] and B to [C], visiting A appends C, B, A; if C also pointed to A, A would still be in
     * hashSet and the visit throws. A node already in arrayList returns at once, so shared nodes
     * are emitted once.
     */
    public void topologicalVisit(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (!arrayList.contains(obj)) {
            if (!hashSet.contains(obj)) {
                hashSet.add(obj);
                ArrayList edges = (ArrayList) ((k_2) primary).get(obj);
                if (edges != null) {
                    int size = edges.size();
                    for (int i = 0; i < size; i++) {
                        topologicalVisit(edges.get(i), arrayList, hashSet);
                    }
                }
                hashSet.remove(obj);
                arrayList.add(obj);
                return;
            }
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
    }

    public void execute(Runnable runnable) {
        ((m) delegate).execute(runnable);
    }

    public Object getDownloadById(int id, qh.c_2 continuation) {
        // Binds the id to the single placeholder; CoroutinesRoom runs the read outside a
        // transaction with a cancellation signal and resumes continuation with the callable's
        // result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM downloads WHERE id = ?", 1);
        query.bindLong(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute((DownloadDatabase_Impl) delegate, false, signal, new DownloadQueryCallable(this, query, 4), continuation);
    }

    /**
     * Gives one wrapper per mode: a linear scan matches the wrapped mode in field b by identity,
     * and a miss builds a wrapper from the context in primary and caches it in secondary, so
     * repeated callbacks for one mode reuse the same object.
     */
    public o.e_2 getActionMode(o.a_2 mode) {
        ArrayList wrappers = (ArrayList) secondary;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            o.e_2 item = (o.e_2) wrappers.get(i);
            if (item != null && item.b == mode) {
                return item;
            }
        }
        o.e_2 wrapper = new o.e_2((Context) primary, mode);
        wrappers.add(wrapper);
        return wrapper;
    }

    // Maps the period into this source's space and refreshes both dispatchers when it changed;
    // returns false when the period cannot be mapped.
    public boolean updateDispatchers(int index, z_2 period) {
        j_2 source = (j_2) auxiliary;
        Object id = delegate;
        z_2 mappedPeriod;
        // A null period skips mapping and stays null, so the dispatchers are still refreshed for
        // the index alone and the method returns true.
        if (period != null) {
            mappedPeriod = source.t(id, period);
            if (mappedPeriod == null) {
                return false;
            }
        } else {
            mappedPeriod = null;
        }
        int mappedIndex = source.v(index, id);
        c6.p_2 dispatcher = (c6.p_2) primary;
        // A new dispatcher is built only when the index or period differs from the current one, so
        // repeated events for the same period reuse it; it is built from the list in source.c's d
        // field with the mapped values.
        if (dispatcher.b != mappedIndex || !i0_2.a((z_2) dispatcher.c, mappedPeriod)) {
            c6.p_2 sourceDispatcher = source.c;
            primary = new c6.p_2((CopyOnWriteArrayList) sourceDispatcher.d, mappedIndex, mappedPeriod);
        }
        h8.m drmDispatcher = (h8.m) secondary;
        // The secondary dispatcher gets the same check and is rebuilt from source.d's c field.
        if (drmDispatcher.a != mappedIndex || !i0_2.a(drmDispatcher.b, mappedPeriod)) {
            h8.m sourceDrmDispatcher = source.d;
            secondary = new h8.m(sourceDrmDispatcher.c, mappedIndex, mappedPeriod);
        }
        return true;
    }

    @Override
    public void g(int index, z_2 period) {
        if (updateDispatchers(index, period)) {
            ((h8.m) secondary).a();
        }
    }

    @Override
    public void h(int index, z_2 period, p_2 info, u_2 data) {
        if (updateDispatchers(index, period)) {
            ((c6.p_2) primary).m(info, mapLoadData(data));
        }
    }

    @Override
    public void i(int index, z_2 period) {
        if (updateDispatchers(index, period)) {
            ((h8.m) secondary).e();
        }
    }

    /**
     * Maps the values in fields b and d through source.u; when neither changes, the same object is
     * returned with no allocation, otherwise a copy keeps the other fields and takes the two
     * mapped values.
     */
    public u_2 mapLoadData(u_2 data) {
        j_2 source = (j_2) auxiliary;
        long start = data.b;
        Object id = delegate;
        long mappedStart = source.u(id, start);
        long end = data.d;
        long mappedEnd = source.u(id, end);
        if (mappedStart == start && mappedEnd == end) {
            return data;
        }
        return new u_2(data.a, data.c, (q0_2) data.f, data.e, data.g, mappedStart, mappedEnd);
    }

    public boolean onActionItemClicked2(o.a_2 mode, MenuItem menuItem) {
        // Unlike menus in onCreateActionMode, each click wraps the menu item afresh; only the mode
        // wrapper is cached.
        return ((ActionMode.Callback) delegate).onActionItemClicked(getActionMode(mode), new r_2((Context) primary, (o0.a_2) menuItem));
    }

    @Override
    public void l(int index, z_2 period) {
        if (updateDispatchers(index, period)) {
            ((h8.m) secondary).b();
        }
    }

    @Override
    public void m(int index, z_2 period, Exception exception) {
        if (updateDispatchers(index, period)) {
            ((h8.m) secondary).d(exception);
        }
    }

    @Override
    public void n(int index, z_2 period, p_2 info, u_2 data, IOException exception, boolean cancelled) {
        if (updateDispatchers(index, period)) {
            ((c6.p_2) primary).s(info, mapLoadData(data), exception, cancelled);
        }
    }

    @Override
    public void o(int index, z_2 period, u_2 data) {
        if (updateDispatchers(index, period)) {
            ((c6.p_2) primary).C(mapLoadData(data));
        }
    }

    public boolean onCreateActionMode(o.a_2 mode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) delegate;
        o.e_2 actionMode = getActionMode(mode);
        // Wrapped menus are cached in auxiliary under the raw menu, so later calls for the same
        // menu hand the callback the same wrapper.
        k_2 menus = (k_2) auxiliary;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new p.z_2((Context) primary, (p.k_2) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onCreateActionMode(actionMode, wrappedMenu);
    }

    @Override
    public void q(int index, z_2 period, u_2 data) {
        if (updateDispatchers(index, period)) {
            ((c6.p_2) primary).g(mapLoadData(data));
        }
    }

    @Override
    public void r(int index, z_2 period, int state) {
        if (updateDispatchers(index, period)) {
            ((h8.m) secondary).c(state);
        }
    }

    @Override
    public void s(int index, z_2 period, p_2 info, u_2 data) {
        if (updateDispatchers(index, period)) {
            ((c6.p_2) primary).v(info, mapLoadData(data));
        }
    }

    /**
     * Runs the insert inside a transaction through CoroutinesRoom and resumes continuation when
     * done; needs the database constructor.
     */
    public Object insertDownload(DownloadEntity downloadEntity, qh.c_2 continuation) {
        return CoroutinesRoom.execute((DownloadDatabase_Impl) delegate, true, new DownloadEntityCallable(this, downloadEntity, 1), continuation);
    }

    public DownloadCoordinator(ExecutorService executorService) {
        secondary = new Handler(Looper.getMainLooper());
        auxiliary = new f2_2(this, 1);
        // delegate is set before primary because primary is derived from it.
        delegate = new m(executorService);
        primary = h0_2.l((Executor) delegate);
    }

    public DownloadCoordinator(DownloadDatabase_Impl database) {
        delegate = database;
        primary = new DownloadInsertDao(database, 0);
        secondary = new DownloadEntityAdapter(database, 0);
        // This helper is the shared statement that DeleteDownloadCallable reads from auxiliary.
        auxiliary = new DownloadManagerHelper(database, 0);
        new DownloadManagerHelper(database, 1);
    }

    public DownloadCoordinator(Context context, ActionMode.Callback callback) {
        primary = context;
        delegate = callback;
        secondary = new ArrayList<>();
        auxiliary = new k_2(0);
    }

    public DownloadCoordinator(j_2 source, Object id) {
        auxiliary = source;
        // secondary starts at index 0 with a null period; the first updateDispatchers call with
        // other values replaces it.
        primary = source.a(null);
        h8.m sourceDrmDispatcher = source.d;
        secondary = new h8.m(sourceDrmDispatcher.c, 0, null);
        // id is the value passed to the source's mapping calls in updateDispatchers and
        // mapLoadData.
        delegate = id;
    }

    public DownloadCoordinator(Context context) {
        delegate = context;
        primary = d8.h_2.c;
        // secondary is not assigned here and stays null.
        auxiliary = n0_2.a;
    }
}
