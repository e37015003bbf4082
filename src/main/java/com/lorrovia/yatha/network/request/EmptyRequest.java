/*
 * Request type with no fields, so it serializes to an empty object.
 */
package com.lorrovia.yatha.network.request;

public final class EmptyRequest {
}
