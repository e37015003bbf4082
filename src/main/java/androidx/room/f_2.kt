/*
 * Returns a value chosen by the integer `type` from a class with no captured target. Most branches
 * forward to a static helper, return a constant or create a new factory. Branches 14 and 15 look
 * up hidden SQLiteDatabase methods by reflection and return null on any failure. Branch 15 reads
 * its starting Method from `s2.b_2.d`. The secondary constructor ignores its argument and fixes
 * `type` at 16.
 */
package androidx.room

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal

import account.AccountHolderFactory
import holder.DetailHolderFactory
import holder.MainHolderFactory

import java.lang.reflect.Method

import v1.s0_2

import serialization.k0_2

import yh.a_2

class f_2(val type: Int) : a_2 {

    /**
     * The owner argument is dropped, so this instance always takes branch 16.
     */
    constructor(owner: k0_2) : this(16)

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                return TriggerBasedInvalidationTracker.d()
            }
            1 -> {
                return TriggerBasedInvalidationTracker.a()
            }
            2 -> {
                return TriggerBasedInvalidationTracker.f()
            }
            3 -> {
                return TriggerBasedInvalidationTracker.e()
            }
            4 -> {
                return TriggerBasedInvalidationTracker.b()
            }
            5 -> {
                return s0_2()
            }
            6 -> {
                val builder = tc.g_2(5)
                val initializer = a5.b_2(16)
                builder.a(f2.b_2::class, initializer)
                return builder.c()
            }
            7 -> {
                return ai.f_2.b.e(2147418112) + 65536
            }
            8 -> {
                return MainHolderFactory()
            }
            9 -> {
                return DetailHolderFactory()
            }
            10 -> {
                return AccountHolderFactory()
            }
            11 -> {
                return DetailHolderFactory()
            }
            12 -> {
                return DetailHolderFactory()
            }
            13 -> {
                return AccountHolderFactory()
            }
            14 -> {
                var method: Method? = null
                try {
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    // The method is not public, so it is made accessible before being returned;
                    // any Throwable in the lookup leaves the result null.
                    declaredMethod.isAccessible = true
                    method = declaredMethod
                } catch (e: Throwable) {
                    // Hidden API not available; callers handle a null method
                }
                return method
            }
            15 -> {
                var method: Method? = null
                try {
                    val threadSessionMethod = (s2.b_2.d as kh.g_2).value as Method?
                    if (threadSessionMethod != null) {
                        val returnType = threadSessionMethod.returnType
                        if (returnType != null) {
                            // The lookup needs an exact parameter match of int,
                            // SQLiteTransactionListener, int and CancellationSignal; if nothing
                            // matches it throws, the error is caught and the result stays null.
                            method = returnType.getDeclaredMethod(
                                "beginTransaction",
                                Int::class.javaPrimitiveType,
                                SQLiteTransactionListener::class.java,
                                Int::class.javaPrimitiveType,
                                CancellationSignal::class.java
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Hidden API not available; callers handle a null method
                }
                return method
            }
            16 -> {
                val kind = vi.j_2.o
                val typeParameters = arrayOf<vi.f_2>()
                // Either check throws IllegalArgumentException; when both pass, a descriptor named
                // "kotlin.Unit" is built with no type parameters and the element count of a fresh
                // builder.
                if (fi.o_2.B0("kotlin.Unit")) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (kind == vi.j_2.l) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                val builder = vi.a_2("kotlin.Unit")
                return vi.h_2("kotlin.Unit", kind, builder.b.size, lh.j_2.t0(typeParameters), builder)
            }
            17 -> {
                return yi.x_2.b
            }
            18 -> {
                return yi.q_2.b
            }
            19 -> {
                return yi.n_2.b
            }
            20 -> {
                return yi.u_2.b
            }
            else -> {
                // Every `type` not matched above, including negative ones and values above 20,
                // returns this value.
                return yi.f_2.b
            }
        }
    }
}
