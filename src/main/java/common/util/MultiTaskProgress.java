package common.util;

/**
 * Combines the progress of several sub-tasks into one weighted percentage.
 */
public class MultiTaskProgress implements IProgress
{
	public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  	/** CVS Header. Can be used by toString methods. */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/MultiTaskProgress.java#1 $";

	/** CVS Tag name. Can be used by toString methods. */
	private static final String cvsTagName ="$Name:  $";
	
	private IProgress[] _tasks;
	private int[] _weightOfTasks;

	/**
	 * Constructor. Dependent tasks are also define here
	 * if the tasks length is 3, the _weightOfTasks might be [30,50,20]
	 * @param tasks set of tasks to report the progress
	 * @param weightOfTasks weight of each task in the list [progress] = [progress of each task]*[weightOfTasks] 
	 * @throws IllegalArgumentException if tasks or weightOfTasks are null/not equal length/does not add up to 100
	 */
	public MultiTaskProgress(IProgress[] tasks, int[] weightOfTasks) {
		if (tasks == null || weightOfTasks == null)
			throw new IllegalArgumentException("Tasks or weightOfTasks is null [tasks: " + tasks + ", weightOfTasks: " + weightOfTasks+"]");
		
		if (tasks.length != weightOfTasks.length)
			throw new IllegalArgumentException("Arrays not of equal length [tasks: " + tasks.length + ", weightOfTasks: " + weightOfTasks.length+"]");
		
		int sum=0;
		for (int i = 0; i < weightOfTasks.length; i++)
			sum+=weightOfTasks[i];
		
		// Weights must total exactly 100, so all tasks at 100% report 100.
		if (sum!=100)
			throw new IllegalArgumentException("weightOfTasks don't add up to 100");
			
		// Both arrays are stored by reference, so setTask writes into the caller's array.
		_tasks = tasks;
		_weightOfTasks = weightOfTasks;
	}

	/**
	 * Set the task for a given index
	 * @param i index number (defined in the array)
	 * @param t IProgress object
	 */
	public void setTask(int i, IProgress t) {
		// i must be within the array given at construction. A null task counts as zero progress.
		_tasks[i] = t;
	}

	/* (non-Javadoc)
	 * @see common.util.IProgress#getPercentCompleted()
	 */
	public int getPercentCompleted() {
		int progress=0;
		for (int i = 0; i < _tasks.length; i++) {
			IProgress p = _tasks[i];
			
			// In case it is null
			if (p == null)
				continue;
			// Each share is truncated separately. For example, 50% on weights 33, 33, 34 gives 16
			// + 16 + 17 = 49.
			progress += (int) (p.getPercentCompleted() / 100.0 * _weightOfTasks[i]);
		}
		return progress;
	}

	/* (non-Javadoc)
	 * @see common.util.IProgress#setPercentCompleted(int)
	 */
	public void setPercentCompleted(int percent) {
		// do nothing
	}
}
