/*
 * Captures three ints and a kind code and runs one of three movie-and-episode queries on the
 * SQLiteConnection it is invoked with.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionThreeIntFunction implements Function1 {
   public final int firstArg;

   public final int secondArg;

   public final int thirdArg;

   public final int kind;

   public ConnectionThreeIntFunction(int firstArg, int secondArg, int thirdArg, int kind) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   @Override
   public final Object invoke(Object object) {
      // Kind 0 runs the Flow-returning variant, kind 1 the single-row query, and any other value
      // the all-offline query; each receives the ints in stored order before the connection.
      switch (kind) {
         case 0 :
            SQLiteConnection _connection = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByMovieIdAndEpisodeIdWithFlow(firstArg, secondArg, thirdArg, _connection);
         case 1 :
            SQLiteConnection _connection0 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByMovieIdAndEpisodeId(firstArg, secondArg, thirdArg, _connection0);

         default :
            SQLiteConnection _connection1 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryAllOfflineByMovieIdAndEpisodeId(firstArg, secondArg, thirdArg,
                  _connection1);
      }
   }
}
