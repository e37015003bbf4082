/*
 * Captures two ints, a string and a kind code, and runs one of four movie-and-resolution queries,
 * each for a different download state, on the SQLiteConnection it receives.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionStringTripleFunction implements Function1 {
   public final String text;

   public final int firstArg;

   public final int secondArg;

   public final int kind;

   /**
    * Constructor order differs from call order: text comes last here but is passed first to every
    * query.
    */
   public ConnectionStringTripleFunction(int firstArg, int secondArg, int kind, String text) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.text = text;
   }

   @Override
   public final Object invoke(Object object) {
      // Kind 0 runs the pending query, 1 pending-or-pause, 2 pause, and any other value the
      // success query.
      switch (kind) {
         case 0 :
            SQLiteConnection _connection = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryPendingByMovieIdAndResolution(text, firstArg, secondArg, _connection);
         case 1 :
            SQLiteConnection _connection0 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryPendingPauseByMovieIdAndResolution(text, firstArg, secondArg, _connection0);
         case 2 :
            SQLiteConnection _connection1 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryPauseByMovieIdAndResolution(text,firstArg, secondArg, _connection1);

         default :
            SQLiteConnection _connection2 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.querySuccessByMovieIdAndResolution(text, firstArg, secondArg, _connection2);
      }
   }
}
