package metaMorphic;

import constraint.CA_Constraint;

import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.Settings;
import org.chocosolver.solver.Solver;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

/**
 * Metamorphic relations: each is a set of unposted constraints over a source row and a follow-up
 * row. A follow-up must also be a valid row under cacs's constraints.
 */
public class MetaRelation {

	public CA_Constraint cacs;
	public Model model;
	public IntVar[] source;
	public IntVar[] follow;
	public List<Constraint[]> MR = new ArrayList<Constraint[]>();

	public MetaRelation(CA_Constraint cacs) {
		this.cacs = cacs;
		// the parts of the relations wait unposted until they are solved
		this.model = new Model("MetaRelation", Settings.init().setCheckDeclaredConstraints(false));
		int[] param = cacs.dataCenter.param;
		this.source = new IntVar[param.length];
		this.follow = new IntVar[param.length];
		for (int i = 0; i < param.length; i++) {
			source[i] = model.intVar("source" + i, 0, param[i] - 1);
			follow[i] = model.intVar("follow" + i, 0, param[i] - 1);
		}
	}

	/** "source[sp] op1 follow[fp] op2 c", e.g. (0,"-",0,"=",0): the follow-up keeps parameter 0. */
	public Constraint addMrPart_1(int sp, String op1, int fp, String op2, int c) {
		return model.arithm(source[sp], op1, follow[fp], op2, c);
	}

	public Constraint addMrPart_forSourceValue(int p, String op, int v) {
		return model.arithm(source[p], op, v);
	}

	public Constraint addMrPart_forFollowValue(int p, String op, int v) {
		return model.arithm(follow[p], op, v);
	}

	public void addMR(Constraint[] parts) {
		MR.add(parts);
	}

	/** Every valid follow-up of source under mr; their number goes to solve_result[3]. */
	public List<int[]> genCandidateOnes(int[] source, Constraint[] mr, Integer[] solve_result) {
		List<int[]> follows = solveFollows(source, mr, Integer.MAX_VALUE);
		solve_result[3] = follows.size();
		return follows;
	}

	/** The first valid follow-up of source under mr, or null. */
	public int[] genOne(int[] source, Constraint[] mr) {
		List<int[]> follows = solveFollows(source, mr, 1);
		return follows.isEmpty() ? null : follows.get(0);
	}

	/** Up to limit valid follow-ups; every constraint posted here is taken off again. */
	private List<int[]> solveFollows(int[] row, Constraint[] mr, int limit) {
		Constraint[] fixed = new Constraint[row.length];
		int[] indexes = new int[row.length];
		for (int i = 0; i < row.length; i++) {
			fixed[i] = model.arithm(source[i], "=", row[i]);
			fixed[i].post();
			indexes[i] = i;
		}
		model.post(mr);
		List<int[]> follows = new ArrayList<int[]>();
		Solver solver = model.getSolver();
		while (follows.size() < limit && solver.solve()) {
			int[] f = new int[row.length];
			for (int i = 0; i < f.length; i++) f[i] = follow[i].getValue();
			if (cacs.isValidPart(indexes, f)) follows.add(f);
		}
		solver.reset();
		model.unpost(fixed);
		model.unpost(mr);
		return follows;
	}
}
