package com.lantatia.down;

/**
 * Enum that represents the state of a downloader. It can be one of the
 * following: {@link #init} , {@link #downloading}, {@link #pause},
 * {@link #error}。
 */
public enum DownloadState
{
	/**
	 * The codes are used as Message.what values in Downloader, so each must stay unique.
	 */
	init(0), start(1) , downloading(2), pause(3), downcomplete(4), error(5), cancel(6), none(-1);

	private final int code;

	private DownloadState(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static DownloadState parseByCode(int code) {
		switch (code) {
		case 0:
			return init;
		case 1:
			return start;
		case 2:
			return downloading;
		case 3:
			return pause;
		case 4:
			return downcomplete;
		case 5:
			return error;
        case 6:
            return cancel;
		}
		// Unknown codes map to none, and handleMessage ignores none.
		return none;
	}
}
