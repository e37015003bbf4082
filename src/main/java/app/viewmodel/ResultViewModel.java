/*
 * Declares a final subclass of v0_2 that adds no members.
 */
package app.viewmodel;

import v1.v0_2;

public final class ResultViewModel extends v0_2 {
}
