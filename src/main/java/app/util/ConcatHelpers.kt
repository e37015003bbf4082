/*
 * Top-level helpers that build strings by appending arguments to a StringBuilder in a fixed order
 * that often differs from the parameter order, plus integer mixing functions and small wrappers.
 * StringBuilder.append writes a null String or object as the text "null", so nullable pieces never
 * throw. Functions that take a builder change it in place, and the newBuilder functions return the
 * builder unfinished so callers can keep appending. sumWithLibInt, sumWithLibIntPair and
 * logAndGetItem throw IllegalStateException on every call.
 */
package app.util

import androidx.fragment.app.Fragment as i0_2
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm
import common.LogUtils

fun sumWithLibInt(one:Int,twoLibInt:Int,three:Int):Int{
    return error("reCAPTCHA's own lambda: runs only inside reCAPTCHA")
}

fun sumWithLibIntPair(left:Int,righrLibOne:Int,xlibTwo:Int):Int{
    return error("Measurement's own lambda: runs only inside Measurement")
}

/**
 * Computes (lib1 + hash) * lib2 in Int arithmetic, which wraps on overflow; "a" hashes to 97, so
 * lib1 1 and lib2 31 give (1 + 97) * 31 = 3038.
 */
fun hashStringMix(lib1:Int,lib2:Int,l:String):Int{
    val hash = l.hashCode()
    val step = lib1 + hash
    val result = step * lib2
    return result

}
/**
 * Long.hashCode folds the high and low 32 bits together; lib2 5L hashes to 5, so lib1 2 and l 3
 * give (2 + 5) * 3 = 21.
 */
fun hashLongMix(lib1:Int,lib2:Long,l:Int):Int{
    val hash = lib2.hashCode()
    val step = lib1 + hash
    val result = step * l
    return result

}

/**
 * Progress 0.75, start 0.5, factor 4 and base 10 give 10 + 0.25 * 4 = 11; progress below start
 * gives a value below base.
 */
fun lerpScaled(
    progress: Float,
    start: Float,
    factor: Float,
    base: Float
): Float {
    return base + (progress - start) * factor
}

/**
 * The list hash depends on the elements and their order, so the same elements reordered usually
 * mix to a different result.
 */
fun hashListMix(lib1:List<Any?>,lib2:Int,l:Int):Int{
    val hash = lib1.hashCode()
    val step = lib2 + hash
    val result = step * l
    return result

}

fun logAndGetItem(builder: zzbk,counter:Int,log:List<Any?>,counter2:Int):Any?{
    error("Measurement's own lambda: runs only inside Measurement")
    return log[counter2]

}


/**
 * The order is s1, s2, then the char: ('!', "a", "b") gives "ab!", and a null s2 gives "anull!".
 */
fun concatCharSuffix(left:Char,s1:String,s2:String?):String{
      val   builder = StringBuilder(s1)
      return builder.append(s2).append(left).toString()
}

/**
 * The order is prefix, mid, suffix, right: (3, 4, "x", "-") gives "x3-4".
 */
fun concatIntBetween(mid: Int, right: Int, prefix: String, suffix: String?): String {
    val   builder = StringBuilder(prefix)
    return builder.append(mid).append(suffix).append(right).toString()
}
/**
 * The order is b, a, d, c, e, so both ints sit between the strings.
 */
fun concatMixedFive(a: Int, b: String, c: Int, d: String?, e: String?): String {
    val   builder = StringBuilder(b)

    return builder.append(a).append(d).append(c).append(e).toString()
}

fun concatIntThenStrings(a: Int, b: String, c: String?): String {
    val   builder = StringBuilder(b)
    return builder.append(a).append(c).toString()
}

fun concatIntFourStrings(a: Int, b: String, c: String?, d: String?, e: String?): String {
    val   builder = StringBuilder(b)
    return builder.append(a).append(c).append(d).append(e).toString()
}

/**
 * Returns the builder's whole content, including anything the caller appended before.
 */
fun appendIntStringAndGet(a: Int, b: String?, builder: StringBuilder): String {
    return builder.append(a).append(b).toString()
}

/**
 * The fragment is appended through its toString, or as "null".
 */
fun concatWithFragment(prefix: String, fragment: i0_2?, suffix: String?): String {
    val   builder = StringBuilder(prefix)
    return builder.append(fragment).append(suffix).toString()
}

fun concatTwo(prefix: String, value: String?): String {
    val   builder = StringBuilder(prefix)
    return builder.append(value).toString()
}

fun concatFour(prefix: String, a: String?, b: String?, c: String?): String {
    val   builder = StringBuilder(prefix)
    return builder.append(a).append(b).append(c).toString()
}

fun concatFive(prefix: String, a: String?, b: String?, c: String?, d: String?): String {
    val   builder = StringBuilder(prefix)
    return builder.append(a).append(b).append(c).append(d).toString()
}

fun appendLongStringAndGet(builder: StringBuilder, value: Long, suffix: String?): String {
    return builder.append(value).append(suffix).toString()
}

fun appendTwoAndGet(builder: StringBuilder, a: String?, b: String?): String {
    return builder.append(a).append(b).toString()
}

fun newBuilderIntStrings(a: Int, b: String, c: String?): StringBuilder {
    return StringBuilder(b).append(a).append(c)
}

/**
 * The order is b, c, d, a, e, with the int placed after three strings.
 */
fun newBuilderMixedFour(a: Int, b: String, c: String?, d: String?, e: String?): StringBuilder {
    return StringBuilder(b).append(c).append(d).append(a).append(e)
}

fun newBuilderWith(base: String?): StringBuilder {
    return StringBuilder().append(base)
}

fun newBuilderWithTwo(base: String?, a: String?): StringBuilder {
    return StringBuilder().append(base).append(a)
}

fun newBuilderFive(a: String, b: String?, c: String?, d: String?, e: String?): StringBuilder {
    return StringBuilder(a).append(b).append(c).append(d).append(e)
}

/**
 * Only stmt and sql are used; the returned statement is the caller's to close.
 */
fun prepareQuery(prefix: String, a: String, stmt: SQLiteConnection, b: String, sql: String): SQLiteStatement {
    return stmt.prepare(sql)
}

/**
 * suffix goes as the first argument to LogUtils.logWithTag, and prefix followed by a as the
 * second.
 */
fun logConcatenated(a: Int, prefix: String, suffix: String) {
    LogUtils.logWithTag(
        suffix,
        StringBuilder(prefix).append(a).toString()
    )
}

/**
 * The order is b, c, a, d; nothing is returned, so the caller reads the builder.
 */
fun appendFourToBuilder(a: Int, b: String?, c: String?, d: String?, builder: StringBuilder) {
    builder.append(b).append(c).append(a).append(d)
}



fun appendIntStringIntString(
    builder: StringBuilder,
    param1: Int,
    param2: String?,
    param3: Int,
    param4:String?
) {
    builder.append(param1)
    builder.append(param2)
    builder.append(param3)
    builder.append(param4)
}

fun appendFourStrings(
    builder: StringBuilder,
    s1: String?,
    s2: String?,
    s3: String?,
    s4:String?
) {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    builder.append(s4)
}

// Fails with a ClassCastException for any non-null value
fun throwIfNotNull(obj: Any?) {
    if (obj != null) {
        throw ClassCastException()
    }
}
