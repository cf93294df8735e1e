package com.welbelia.utils.serverrequest;

/**
 *	request進行時的狀態通知<br>
 *	onRequestingStarted: 表示request已經要進行動作前的通知<br>
 *	onRequestingComplete: 表示request已進行完畢的通知<br>
 */
public interface ServerRequestingListener {
	/**
	 * 表示request已經要進行動作前, 通知給廣播trigger
	 */
	void onRequestingStarted(HttpRequestAsyncTask asyncRequest);

	/**
	 * 表示request已經結束, 通知給廣播trigger
	 */
	void onRequestingComplete();

	/**
	 * 未啟動request, 或request成功進行取消或失敗
	 */
	void onRequestingCancelled();

	/**
	 * 表示request失敗
	 */
    void onRequestingFailed();
}
