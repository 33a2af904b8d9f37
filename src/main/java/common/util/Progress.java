/*
 * Keeps one progress percentage behind the IProgress interface. The setter stores any int
 * unchanged, so nothing here keeps the value inside the 0 to 100 range the getter's comment
 * describes.
 */
package common.util;

public class Progress
    implements IProgress {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/Progress.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Starts at 0, so a new instance reports no progress until setPercentCompleted is called.
     */
    private int _progress = 0;

    /**
     * @return the percentage of the way this thread/task has completed (0 is start, 100 complete).
     */
    public int getPercentCompleted() {
        return _progress;
    }

    public void setPercentCompleted(int n) {
        _progress = n;
    }
}
