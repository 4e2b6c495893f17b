package com.zaltador.oauth.components.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
    /** Item values number */
	public int getItemsCount();
	
	/**
	 * 获得最大长度
	 * @return the maximum item length
	 */
	public int getMaximumLength();
	
    /**
     * Gets a value item
     * @param index the item index
     * @return the value item text
     */
    public String getItem(int index);
}
