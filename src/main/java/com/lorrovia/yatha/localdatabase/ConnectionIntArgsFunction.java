/*
 * Captures two int arguments and a kind code, then runs one of five two-int download queries on
 * whichever SQLiteConnection it is invoked with.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionIntArgsFunction implements Function1 {
   public final int firstArg;

   public final int secondArg;

   /**
    * Selects the query: 0 to 3 map to the explicit cases, and any other value falls through to
    * queryPendingAndPauseByMovieId.
    */
   public final int kind;

   public ConnectionIntArgsFunction(int firstArg, int secondArg, int kind) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final Object invoke(Object object) {
      // The connection is passed first, ahead of firstArg and secondArg, unlike most sibling
      // function classes; kind 2 built with (4, 9) calls querySuccessByMovieId(connection, 4, 9).
      switch (kind) {
         case 0 :
            SQLiteConnection _connection = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByVideoIdAndUserIdWithFlow(_connection, firstArg, secondArg);
         case 1 :
            SQLiteConnection _connection0 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByMovieIdWithFlow(_connection0, firstArg, secondArg);
         case 2 :
            SQLiteConnection _connection1 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.querySuccessByMovieId(_connection1, firstArg, secondArg);
         case 3 :
            SQLiteConnection _connection2 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByVideoIdAndUserId(_connection2, firstArg, secondArg);

         default :
            SQLiteConnection _connection3 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryPendingAndPauseByMovieId(_connection3, firstArg, secondArg);
      }
   }
}
