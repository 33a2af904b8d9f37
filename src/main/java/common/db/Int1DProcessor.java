package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.CheckUtils;
import common.util.Configuration;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class Int1DProcessor implements IRsProcessor
{

   public static final String copyright = 
      "Licensed Material - Property of Examplesoft , 5724-I68. " + 
      "(C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " + 
      "US Government Users Restricted Rights - Use, duplication " + 
      "or disclosure restricted by GSA ADP Schedule Contract " +
      "with Examplesoft Inc.";

   private static IRsProcessor _inst = new Int1DProcessor();
   private static IRsProcessor _checkUniqueInst = new Int1DProcessor(true);

   /**
    *  Value to pass to <code>inst</code> to check that values in result set are unique.
    */
   public final static boolean CHECK_UNIQUE = true;
   
   private boolean _checkUnique = false;

   private Int1DProcessor()
   {
   }

   /**
    *  Constructor that sets whether result set is checked for unique values.
    *
    * @param  checkUnique  whether the read values are checked for uniqueness
    */
   private Int1DProcessor(boolean checkUnique)
   {
      _checkUnique = checkUnique;
   }

   public static IRsProcessor inst()
   {
      return inst(false);
   }


   /**
    *  Returns the shared processor instance.
    *
    * @param  checkUnique  whether the read values are checked for uniqueness
    * @return              the processor instance
    */
   public static IRsProcessor inst(boolean checkUnique)
   {
      if (checkUnique)
         return _checkUniqueInst;
      return _inst;
   }

   public Object process(common.context.AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException
   {
      // The buffer starts at 32 entries and doubles when full (32, 64, 128 ...). It is trimmed to
      // the row count at the end.
      int buf[] = new int[32];
      int bufLength = buf.length;
      int bufIndex = 0;
      ctx.getPerfLog().beginIteration("Int1DProcessor::ReadingResultSet");
      while (rs.next())
      {
         if (bufIndex == bufLength)
         {
            // extend buffer
            int newBuf[] = new int[2 * bufLength];
            System.arraycopy(buf, 0, newBuf, 0, buf.length);
            buf = newBuf;
            bufLength = newBuf.length;
         }
         buf[bufIndex] = rs.getInt(1);
         if (rs.wasNull())
         {
            // A null is stored as -1, so it cannot be told apart from a real -1 value.
            buf[bufIndex] = -1;
         }

         bufIndex++;
      }
      // compress buffer
      int newBuf[] = new int[bufIndex];
      System.arraycopy(buf, 0, newBuf, 0, bufIndex);
      ctx.getPerfLog().endIteration("Int1DProcessor::ReadingResultSet");
      // The uniqueness check runs only outside production runs, and only on the instance made with
      // checkUnique true.
      if (_checkUnique && ! common.util.Configuration.isProductionRun())
      {
         // check that results are unique during test runs
         java.util.Set nonUnique = new HashSet();
         if (!common.util.CheckUtils.checkUnique(newBuf, nonUnique))
         {
            // This throws an Error rather than an AustinException, so handlers that catch only
            // exceptions do not stop it.
            throw new Error("Uniqueness check failed for values [" + nonUnique + "]");
         }
      }
      
      return newBuf;

   }

};
