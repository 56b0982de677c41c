/*
 * Builds ids from the current millisecond count followed by a two-digit hex counter. getTime makes
 * a throwaway instance whose generate joins getSysTime and format(getCount()), and the counter is
 * static, shared by every instance and guarded by a lock on the class.
 */
package com.ralvotor.workflow.common;

/**
 * 唯一标识的 单号生成的一个工具类
 */
public class XmlTime {

    private static short counter = 0;

    /**
     * 获得一个计数器的自增量
     *
     * @return 返回一个自增的count号
     */
    private short getCount() {
        synchronized (XmlTime.class) {
            // Values run 0 to 100: 100 is still returned, and the next call resets to 0, so 101
            // values cycle.
            if (counter < 0 || counter > 100) {
                counter = 0;
            }
            return counter++;
        }
    }

    /**
     * 获得当前时间的毫秒数
     *
     * @return 当前时间毫秒数的字符串
     */
    private String getSysTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 计数器格式
     *
     * @param shortval 计数器值
     * @return 补足2位的十六进制自增量
     */
    protected String format(short shortval) {
        String formatted = Integer.toHexString(shortval);
        StringBuffer buf = new StringBuffer("00");
        // Left-pads to two digits, e.g. 10 gives "0a" and 100 gives "64".
        buf.replace(2 - formatted.length(), 2, formatted);
        return buf.toString();
    }

    /**
     * 根据计数器和时间生成单号
     *
     * @return 组合后的一个组合序号
     */
    public String generate() {
        return new StringBuffer(15).append(getSysTime()).append(format(getCount())).toString();
    }

    /**
     * 生成一个单号
     *
     * @return 生成的单号
     */
    public static String getTime() {
        XmlTime xt = new XmlTime();
        String forminstid = xt.generate();
        xt = null;
        return forminstid;
    }

    /**
     * 测试生成的数值
     *
     * @param args
     */
   public static void main(String[] args) {
    	for(int i=0;i<1000;i++)
    		getTime();
    }
}
