/*
 * Keeps either a String or an ArrayList in one Serializable field and dispatches on kind: two
 * file-url queries on a SQLiteConnection, or a call to AmbiguousColumnResolver.a with a List
 * argument.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.room.AmbiguousColumnResolver;
import androidx.sqlite.SQLiteConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ConnectionStringOrListFunction implements Function1 {
   public final Serializable value;

   public final int firstArg;

   public final int kind;

   /**
    * Always sets kind 2, so the stored value is the list that the default branch casts back to
    * ArrayList.
    */
   public ConnectionStringOrListFunction(int firstArg, ArrayList value) {
      this.kind = 2;
      this.value = value;
      this.firstArg = firstArg;
   }

   /**
    * Kind must be 0 or 1 here; any other value reaches the default branch, where casting the
    * String value to ArrayList throws ClassCastException.
    */
   public ConnectionStringOrListFunction(int firstArg, String value, int kind) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.value = value;
   }

   @Override
   public final Object invoke(Object object) {
      switch (kind) {
         case 0 :
            String _value = (String) value;
            SQLiteConnection _connection = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByFileUrl(_value,firstArg, _connection);

         case 1 :
            String _value0 = (String) value;
            SQLiteConnection _connection0 = (SQLiteConnection) object;
            return DownloadVideoDAO_Impl.queryByFileUrlAndPendingStatus(_value0, firstArg, _connection0);

         default :
            ArrayList _value1 = (ArrayList) value;
            List _connection1 = (List) object;
            return AmbiguousColumnResolver.a(_value1, firstArg, _connection1);
      }
   }
}
