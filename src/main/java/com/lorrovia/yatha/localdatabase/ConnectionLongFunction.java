/*
 * Captures an int and a long with a kind code and runs one of two download-id queries on the
 * SQLiteConnection it is invoked with.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionLongFunction implements Function1 {
   public final int firstArg;

   public final long longArg;

   public final int kind;

   public ConnectionLongFunction(int firstArg, long longArg, int kind) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.longArg = longArg;
   }

   @Override
   public final Object invoke(Object object) {
      // Kind 0 selects queryByDownloadId; every other kind, negatives included, selects
      // queryPendingAndPauseByDownloadId with the same arguments.
      switch (kind) {
         case 0 :
            SQLiteConnection _connection = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByDownloadId(firstArg, longArg, _connection);

         default :
            SQLiteConnection _connection0 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryPendingAndPauseByDownloadId(firstArg, longArg, _connection0);
      }
   }
}
