/*
 * Script operation that draws a horizontal bar chart with HTMLBarChart.drawHorizontalBars and
 * returns what that call returns. The arguments are, in order, bar width, bar height, a map of
 * lengths and a map of labels. _invoke turns the two script maps, keyed "0" upward, into parallel
 * int and String arrays and passes them with the unboxed width and height.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.jspTools.HTMLBarChart;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRenderHorizontalBarsOperation
   extends COperation
{
   protected IOperation m_iopBarWidth  = null;

   protected IOperation m_iopBarHeight = null;

   protected IOperation m_iopHmLengths = null;

   protected IOperation m_iopHmLabels  = null;

   public GenRenderHorizontalBarsOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopBarWidth = (IOperation) al.get(0);
      m_iopBarHeight = (IOperation) al.get(1);
      m_iopHmLengths = (IOperation) al.get(2);
      m_iopHmLabels = (IOperation) al.get(3);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      Integer barWidth = (Integer) (m_iopBarWidth == null ? null : m_iopBarWidth.invoke(hmContext));
      Integer barHeight = (Integer) (m_iopBarHeight == null ? null : m_iopBarHeight.invoke(hmContext));
      HashMap hmLengths = (HashMap) (m_iopHmLengths == null ? null : m_iopHmLengths.invoke(hmContext));
      HashMap hmLabels = (HashMap) (m_iopHmLabels == null ? null : m_iopHmLabels.invoke(hmContext));
      // Both arrays take their size from the lengths map, and labels are read only at those
      // indexes, so extra label keys are ignored.
      int[] anLengths = new int[hmLengths.size()];
      String[] asLabels = new String[hmLengths.size()];
      for (int i = 0; i < hmLengths.size(); i++)
      {
         Integer length = (Integer) hmLengths.get("" + i);
         // A missing length key becomes 0. For example, with lengths {"0":5, "2":7} the size is 2,
         // so keys "0" and "1" are read, giving {5, 0}, and key "2" is never read.
         anLengths[i] = (length == null ? 0 : length.intValue());
         // A missing label falls back to "" through checkString.
         asLabels[i] = StringUtils.checkString((String) hmLabels.get("" + i), "");
      }
      int nBarHeight = barHeight.intValue();
      int nBarWidth = barWidth.intValue();
      return HTMLBarChart.drawHorizontalBars(anLengths, nBarWidth, nBarHeight, asLabels);
   }
}
