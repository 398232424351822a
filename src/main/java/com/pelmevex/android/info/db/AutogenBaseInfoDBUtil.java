/*
 * Builds the shared info database open helper, from INFO_DATABASE_NAME and INFO_DB_VERSION, inside
 * the constructor for its subclasses.
 */
package com.pelmevex.android.info.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.info.db.constant.AutogenInfoTableConstant;

public abstract class AutogenBaseInfoDBUtil extends AutogenBaseDBUtil
		implements AutogenInfoTableConstant {

	public AutogenBaseInfoDBUtil(Context context) {
		// Calls an overridable method from the constructor, so an override runs before the
		// subclass's own field initialisers.
		initDataInConStructors(context);
	}

	@Override
	protected void initDataInConStructors(Context context) {
		autogenDBOpenHelper = new AutogenInfoDBOpenHelper(context, INFO_DATABASE_NAME,
				INFO_DB_VERSION);
	}
}
