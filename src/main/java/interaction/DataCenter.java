package interaction;

/**
 * The problem: param[i] values for parameter i (0..param[i]-1), and the degree of the tuples to
 * cover.
 */
public class DataCenter {

	public int[] param;
	public int n;
	public int degree;
	/** The number of all degree-way tuples. */
	public int coveringArrayNum;

	public DataCenter(int[] param, int degree) {
		this.param = param;
		this.n = param.length;
		this.degree = degree;
		// count[k]: tuples over k of the parameters seen so far
		int[] count = new int[degree + 1];
		count[0] = 1;
		for (int p : param) {
			for (int k = degree; k > 0; k--) {
				count[k] += count[k - 1] * p;
			}
		}
		this.coveringArrayNum = count[degree];
	}
}
