/*
 * Abstract ContentProvider base that keeps a private per-thread Boolean named transactionActive.
 */
package com.ixlerel.dev22180.app145863;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
	private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<Boolean>();
}
