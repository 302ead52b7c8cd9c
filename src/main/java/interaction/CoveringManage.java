package interaction;

import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

/**
 * Marks the tuples that a row covers.
 */
public class CoveringManage {

	public DataCenter dataCenter;
	public DealTupleOfIndex DOI;

	public CoveringManage(DataCenter dataCenter) {
		this.dataCenter = dataCenter;
		this.DOI = new DealTupleOfIndex(dataCenter);
	}

	/**
	 * Marks every degree-way sub-tuple of row and returns unCovered less the number of those
	 * whose mark was still 0.
	 */
	public Integer setCover(Integer unCovered, int[] coveredMark, int[] row) {
		Tuple tuple = Tuple.ofRow(new TestCaseImplement(row));
		for (Tuple ch : tuple.getChildTuplesByDegree(dataCenter.degree)) {
			int ind = DOI.getIndexOfTuple(ch);
			if (coveredMark[ind] == 0) {
				coveredMark[ind] = 1;
				unCovered--;
			}
		}
		return unCovered;
	}
}
