/*
 * Holds a string and three ints and, when invoked with a SQLiteConnection, runs either the
 * resolution-and-episode query or the delete by video and episode.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionStringIntFunction implements Function1 {
   public final int firstArg;

   public final int secondArg;

   public final int thirdArg;

   public final String text;

   /**
    * Never passed in: it is fixed at 0 or 1 by whichever constructor runs.
    */
   public final int kind;

   // The argument order of the constructor selects the target query
   public ConnectionStringIntFunction(int firstArg, int secondArg, int thirdArg, String text) {
      this.kind = 0;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
      this.text = text;
   }

   public ConnectionStringIntFunction(int firstArg, String text, int secondArg, int thirdArg) {
      this.kind = 1;
      this.firstArg = firstArg;
      this.text = text;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   @Override
   public final Object invoke(Object object) {
      // Both branches pass text first, then the ints in stored order; new
      // ConnectionStringIntFunction(5, "x", 7, 9) stores kind 1 and calls
      // executeDeleteByVideoIdAndEpisodeId("x", 5, 7, 9, connection).
      switch (kind) {
         case 0 :
            SQLiteConnection _connection = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByResolutionAndEpisode(text, firstArg, secondArg, thirdArg, _connection);

         default :
            SQLiteConnection _connection0 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.executeDeleteByVideoIdAndEpisodeId(text, firstArg, secondArg, thirdArg,
                  _connection0);
      }
   }
}
