/*
 * Binds a DAO implementation and one table row to a kind code, then updates, deletes or inserts
 * that row on the SQLiteConnection it is invoked with.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionTableFunction implements Function1 {
   public final DownloadVideoDAO_Impl impl;

   public final DownloadVideoTable table;

   public final int kind;

   public ConnectionTableFunction(DownloadVideoDAO_Impl impl, DownloadVideoTable table, int kind) {
      this.kind = kind;
      this.impl = impl;
      this.table = table;
   }

   @Override
   public final Object invoke(Object object) {
      // Kind 0 updates and 1 deletes; every other value inserts, so an unexpected code writes a
      // new row instead of failing.
      switch (kind) {
         case 0 :
            SQLiteConnection _connection = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.performUpdate(impl, table, _connection);
         case 1 :
            SQLiteConnection _connection0 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.performDelete(impl, table, _connection0);

         default :
            SQLiteConnection _connection1 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.performInsert(impl, table, _connection1);
      }
   }
}
