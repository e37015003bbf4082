/*
 * Wraps one episode-list download query as a function over a SQLiteConnection: the arguments are
 * captured at construction and the query runs only when a caller invokes it with a connection.
 */
package com.lorrovia.yatha.localdatabase;

import java.util.List;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionEpisodeListFunction implements Function1 {
   public final String text;

   public final int firstArg;

   public final int secondArg;

   public final String suffix;

   public final List episodeIds;

   public ConnectionEpisodeListFunction(int firstArg, String text, int secondArg, String suffix, List episodeIds) {
      this.text = text;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.suffix = suffix;
      this.episodeIds = episodeIds;
   }

   /**
    * The argument must be a SQLiteConnection or the cast throws ClassCastException; text is passed
    * ahead of firstArg, not in constructor order.
    */
   @Override
   public final Object invoke(Object object) {
      SQLiteConnection _connection = (SQLiteConnection) object;
      return DownloadVideoDAO_Impl.queryByEpisodes(text, firstArg, secondArg, suffix, episodeIds,_connection);
   }
}
