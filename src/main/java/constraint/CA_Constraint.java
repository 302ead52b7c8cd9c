package constraint;

import com.fc.testObject.TestCase;
import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

import interaction.DataCenter;

import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

/**
 * The constraints of a covering array, held in one Choco model with a variable per parameter.
 */
public class CA_Constraint {

	public DataCenter dataCenter;
	public Model model;
	public IntVar[] x;
	/** The degree-way tuples that no valid row holds, filled by dealConstraint. */
	public List<Tuple> forbids = new ArrayList<Tuple>();

	public CA_Constraint() {
	}

	public void init(DataCenter dataCenter) {
		this.dataCenter = dataCenter;
		this.model = new Model("CA_Constraint");
		this.x = new IntVar[dataCenter.n];
		for (int i = 0; i < x.length; i++) {
			x[i] = model.intVar("x" + i, 0, dataCenter.param[i] - 1);
		}
	}

	/** Posts "if x[p1] op1 v1 then x[p2] op2 v2". */
	public void addConstraint_reify1(int p1, String op1, int v1, int p2, String op2, int v2) {
		model.ifThen(model.arithm(x[p1], op1, v1), model.arithm(x[p2], op2, v2));
	}

	/**
	 * True when some row that satisfies every posted constraint has values at indexes. The
	 * equalities are taken off again before it returns.
	 */
	public boolean isValidPart(int[] indexes, int[] values) {
		Constraint[] fixed = new Constraint[indexes.length];
		for (int i = 0; i < indexes.length; i++) {
			fixed[i] = model.arithm(x[indexes[i]], "=", values[i]);
			fixed[i].post();
		}
		boolean valid = model.getSolver().solve();
		model.getSolver().reset();
		model.unpost(fixed);
		return valid;
	}

	/**
	 * Adds every degree-way tuple that no valid row holds to forbids, marks it in coveredMark
	 * and takes it off unCovered, which it returns.
	 */
	public Integer dealConstraint(int[] coveredMark, Integer unCovered) {
		DealTupleOfIndex DOI = new DealTupleOfIndex(dataCenter);
		Tuple all = Tuple.ofRow(new TestCaseImplement(dataCenter.n));
		for (Tuple set : all.getChildTuplesByDegree(dataCenter.degree)) {
			int[] indexes = set.getParamIndex();
			int[] values = new int[indexes.length];
			do {
				if (!isValidPart(indexes, values)) {
					TestCase row = new TestCaseImplement(dataCenter.n);
					for (int i = 0; i < indexes.length; i++) row.set(indexes[i], values[i]);
					Tuple forbid = new Tuple(indexes.length, row);
					forbid.setParamIndex(indexes);
					forbids.add(forbid);
					int ind = DOI.getIndexOfTuple(forbid);
					if (coveredMark[ind] == 0) {
						coveredMark[ind] = 1;
						unCovered--;
					}
				}
			} while (nextValues(indexes, values));
		}
		return unCovered;
	}

	/** Steps values to the next combination for those parameters; false after the last. */
	private boolean nextValues(int[] indexes, int[] values) {
		for (int i = values.length - 1; i >= 0; i--) {
			if (++values[i] < dataCenter.param[indexes[i]]) return true;
			values[i] = 0;
		}
		return false;
	}
}
