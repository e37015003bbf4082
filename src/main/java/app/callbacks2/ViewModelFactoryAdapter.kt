/*
 * Lets a Kotlin function taking one value act as a LiveData Observer, and exposes that function
 * through FunctionAdapter so that wrappers compare by the function they hold. onChanged forwards
 * each delivered value to the function. getFunctionDelegate, equals and hashCode all read the same
 * function field, which keeps equals and hashCode consistent with each other. Each method switches
 * on variant over branches 0 to 28 plus else, and within a method every branch does the same
 * thing, so variant changes no behaviour and plays no part in equality. Two adapters built around
 * one function therefore match in any lookup that relies on equals or hashCode.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a one-argument function as an [Observer]; equality and hash code follow the wrapped function.
 */
public class ViewModelFactoryAdapter(val function: (Any?) -> Unit, val variant: Int) : Observer<Any?>, FunctionAdapter {
    /**
     * Hands back the stored function reference itself. The equals method of another adapter calls
     * this to compare functions, so the returned value decides whether two wrappers are equal.
     */
    public open override fun getFunctionDelegate(): Function<*> {
        // All 30 branches (0 to 28 plus else) return the same field, so the variant has no effect
        // on the delegate.
        when (this.variant) {
            // For example, an adapter built with variant 0 and one built with variant 17 around
            // the same function return the identical delegate.
            0 -> {
                return this.function
            }
            1 -> {
                return this.function
            }
            2 -> {
                return this.function
            }
            3 -> {
                return this.function
            }
            4 -> {
                return this.function
            }
            5 -> {
                return this.function
            }
            6 -> {
                return this.function
            }
            7 -> {
                return this.function
            }
            8 -> {
                // Each branch returns the field directly and never creates a new function object,
                // so repeated calls give the same reference every time.
                return this.function
            }
            9 -> {
                return this.function
            }
            10 -> {
                return this.function
            }
            11 -> {
                return this.function
            }
            12 -> {
                return this.function
            }
            13 -> {
                return this.function
            }
            14 -> {
                return this.function
            }
            15 -> {
                return this.function
            }
            16 -> {
                return this.function
            }
            17 -> {
                return this.function
            }
            18 -> {
                return this.function
            }
            19 -> {
                return this.function
            }
            20 -> {
                return this.function
            }
            21 -> {
                return this.function
            }
            22 -> {
                return this.function
            }
            23 -> {
                return this.function
            }
            24 -> {
                return this.function
            }
            25 -> {
                return this.function
            }
            26 -> {
                return this.function
            }
            27 -> {
                return this.function
            }
            28 -> {
                return this.function
            }
            else -> {
                // Negative variants and values above 28 come here and still return the wrapped
                // function.
                return this.function
            }
        }
    }

    /**
     * Called by LiveData for each value it delivers to this observer, which runs on the main
     * thread for LiveData observers. The function runs synchronously in that call.
     */
    public open override fun onChanged(value: Any?) {
        // Every branch does the same work, so any variant forwards the value identically.
        when (this.variant) {
            0 -> {
                // The value is passed unchanged, including null, since both the observer and the
                // function accept Any?. Any exception the function throws leaves onChanged and
                // reaches the dispatcher.
                this.function.invoke(value)
            }
            1 -> {
                this.function.invoke(value)
            }
            2 -> {
                this.function.invoke(value)
            }
            3 -> {
                this.function.invoke(value)
            }
            4 -> {
                this.function.invoke(value)
            }
            5 -> {
                this.function.invoke(value)
            }
            6 -> {
                this.function.invoke(value)
            }
            7 -> {
                this.function.invoke(value)
            }
            8 -> {
                this.function.invoke(value)
            }
            9 -> {
                this.function.invoke(value)
            }
            10 -> {
                this.function.invoke(value)
            }
            11 -> {
                this.function.invoke(value)
            }
            12 -> {
                this.function.invoke(value)
            }
            13 -> {
                // Same forwarding as variant 0: one function call for each delivered value, with
                // no filtering of repeated or null values.
                this.function.invoke(value)
            }
            14 -> {
                this.function.invoke(value)
            }
            15 -> {
                this.function.invoke(value)
            }
            16 -> {
                this.function.invoke(value)
            }
            17 -> {
                this.function.invoke(value)
            }
            18 -> {
                this.function.invoke(value)
            }
            19 -> {
                this.function.invoke(value)
            }
            20 -> {
                this.function.invoke(value)
            }
            21 -> {
                this.function.invoke(value)
            }
            22 -> {
                this.function.invoke(value)
            }
            23 -> {
                this.function.invoke(value)
            }
            24 -> {
                this.function.invoke(value)
            }
            25 -> {
                this.function.invoke(value)
            }
            26 -> {
                this.function.invoke(value)
            }
            27 -> {
                this.function.invoke(value)
            }
            28 -> {
                this.function.invoke(value)
            }
            else -> {
                // Variants outside 0 to 28 fall here and still call the function once per value.
                this.function.invoke(value)
            }
        }
    }

    /**
     * Two observers are equal when the other is both an Observer and a FunctionAdapter and its
     * delegate equals this function. The variant is never compared, so Adapter(f, 2) equals
     * Adapter(f, 25).
     */
    public override fun equals(other: Any?): Boolean {
        // Every branch applies the same test, so the result is the same whatever variant the
        // receiver holds.
        when (this.variant) {
            0 -> {
                var equals: Boolean
                // Both interface checks are needed. Null, a plain Observer that is not a
                // FunctionAdapter, and a FunctionAdapter that is not an Observer all give false.
                // The other object may be any class implementing both interfaces, not only this
                // one.
                if (other is Observer<*> && other is FunctionAdapter) {
                    // The other side's delegate is read through its own getFunctionDelegate, so
                    // for another instance of this class it is that instance's function field.
                    val functionDelegate = other.getFunctionDelegate()
                    // This uses the function object's own equals. Wrapping the same lambda
                    // instance twice gives true, while two separately written lambdas with the
                    // same body usually compare unequal.
                    equals = (this.function == functionDelegate)
                }
                else {
                    // Any object that fails either type check is never equal, which also makes
                    // equals(null) false.
                    equals = false
                }
                // Worked case: f is a lambda, a = Adapter(f, 0), b = Adapter(f, 9), c = Adapter(g,
                // 0). Then a equals b is true, and a equals c is true only if f equals g.
                return equals
            }
            1 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            2 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            3 -> {
                // Symmetric for adapters of this class: each side compares its own function with
                // the other's delegate, so swapping the receiver gives the same answer.
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            4 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            5 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            6 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            7 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            8 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            9 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    // Reflexive as long as the wrapped function's equals is reflexive, because an
                    // adapter compared with itself compares its function with that same function.
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            10 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            11 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            12 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            13 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            14 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            15 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            16 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            17 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            18 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            19 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            20 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            21 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            22 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            23 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    // Because equality ignores the variant, a set of adapters keeps only one entry
                    // for a given function even when the variants differ.
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            24 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            25 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            26 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            27 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            28 -> {
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
            else -> {
                // Out-of-range variants, such as -1 or 29, use the same rule as 0 to 28.
                var equals: Boolean
                if (other is Observer<*> && other is FunctionAdapter) {
                    val functionDelegate = other.getFunctionDelegate()
                    equals = (this.function == functionDelegate)
                }
                else {
                    equals = false
                }
                return equals
            }
        }
    }

    /**
     * Delegates to the function's hash so that equal adapters, which wrap equal functions, hash
     * alike. This keeps the equals and hashCode contract even when the variants differ.
     */
    public override fun hashCode(): Int {
        // Every branch returns the same value, so the variant never affects the hash.
        when (this.variant) {
            0 -> {
                // For example, Adapter(f, 3) and Adapter(f, 12) both return f.hashCode(). For a
                // lambda without its own override, that is its identity hash.
                return this.function.hashCode()
            }
            1 -> {
                return this.function.hashCode()
            }
            2 -> {
                return this.function.hashCode()
            }
            3 -> {
                return this.function.hashCode()
            }
            4 -> {
                return this.function.hashCode()
            }
            5 -> {
                return this.function.hashCode()
            }
            6 -> {
                return this.function.hashCode()
            }
            7 -> {
                return this.function.hashCode()
            }
            8 -> {
                return this.function.hashCode()
            }
            9 -> {
                return this.function.hashCode()
            }
            10 -> {
                return this.function.hashCode()
            }
            11 -> {
                return this.function.hashCode()
            }
            12 -> {
                return this.function.hashCode()
            }
            13 -> {
                return this.function.hashCode()
            }
            14 -> {
                return this.function.hashCode()
            }
            15 -> {
                return this.function.hashCode()
            }
            16 -> {
                return this.function.hashCode()
            }
            17 -> {
                // As in the other branches, the hash changes only if a different function is
                // wrapped, because the field is a val and cannot be reassigned.
                return this.function.hashCode()
            }
            18 -> {
                return this.function.hashCode()
            }
            19 -> {
                return this.function.hashCode()
            }
            20 -> {
                return this.function.hashCode()
            }
            21 -> {
                return this.function.hashCode()
            }
            22 -> {
                return this.function.hashCode()
            }
            23 -> {
                return this.function.hashCode()
            }
            24 -> {
                return this.function.hashCode()
            }
            25 -> {
                return this.function.hashCode()
            }
            26 -> {
                return this.function.hashCode()
            }
            27 -> {
                return this.function.hashCode()
            }
            28 -> {
                return this.function.hashCode()
            }
            else -> {
                // Variants outside 0 to 28 hash the same way, so they stay consistent with the
                // equals else branch.
                return this.function.hashCode()
            }
        }
    }
}
