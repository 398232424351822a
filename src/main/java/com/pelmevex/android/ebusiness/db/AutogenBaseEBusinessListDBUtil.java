/*
 * Base DB utility that ties one board id to the list database's open helper, so an upgrade knows
 * which table to clear.
 */
package com.pelmevex.android.ebusiness.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.ebusiness.db.constant.AutogenBaseEBusinessListDBConstant;

/**
 * @Description:电子商务模块底层DB
 */
public class AutogenBaseEBusinessListDBUtil extends AutogenBaseDBUtil implements
		AutogenBaseEBusinessListDBConstant{

	private long boardId;
	protected Context context;
	/**
	 * boardId is assigned before initDataInConStructors because that call hands it to the helper.
	 */
	public AutogenBaseEBusinessListDBUtil(Context context,long boardId) {
		this.boardId = boardId;
		initDataInConStructors(context);
	}

	@Override
	protected void initDataInConStructors(Context context) {
		this.autogenDBOpenHelper = new AutogenEBusinessListDBOpenHelper(
				context, EC_LIST_DATABASE_NAME, EC_DB_VERSION,boardId);
	}
}
