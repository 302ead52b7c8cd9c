/*
 * Builds a test suite greedily by adaptive random selection. process asks select for the best of
 * CANNUM random candidates, appends it to coveringArray and hands it to CoveringManage, which
 * returns the new uncovered count, until that count reaches zero. getUncovered scores a candidate
 * by counting its degree-sized sub-tuples whose coveredMark slot is still zero, so coveredMark and
 * unCovered are the state shared by scoring and updating. main sets up four parameters, runs the
 * loop, prints the elapsed milliseconds and writes one space-separated row per line.
 */
package ca;

import com.fc.testObject.TestCase;
import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

import interaction.CoveringManage;
import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ART {

	/**
	 * Number of random candidates drawn in each selection round.
	 */
	public static final int CANNUM = 100;
	public List<int[]> coveringArray;
	public DataCenter dataCenter;
	/**
	 * One slot per combination index produced by DOI; zero marks a combination that getUncovered
	 * still counts as uncovered.
	 */
	public int[] coveredMark;
	public Integer unCovered ;
	public DealTupleOfIndex DOI;

	
	public ART(DataCenter dataCenter)
	{
		this.coveringArray = new ArrayList<int[]>();
		this.coveredMark = new int[dataCenter.coveringArrayNum];
		this.unCovered = this.coveredMark.length;
		this.dataCenter = dataCenter;
		this.DOI = new DealTupleOfIndex(dataCenter);
	}
	
	
	public void init() {
		
	}

	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		int degree = Integer.valueOf(args[1]);
		// The output file is args[0] + degree + "/" + args[2] + ".txt", so "out/", "2", "7" give
		// "out/2/7.txt"; FileWriter does not create the directory.
		String path = args[0]+String.valueOf(degree)+"/";
		int[] param = new int[4];
		// Each entry is a parameter's number of values; getOneRandom draws value i from 0 to
		// param[i]-1.
		param[0] = 3;
		param[1] = 5;
		param[2] = 5;
		param[3] = 2;
		
		DataCenter dataCenter = new DataCenter(param, degree);
		int i=Integer.valueOf(args[2]);
		
		ART art = new ART(dataCenter);
		art.process();
		long time = System.currentTimeMillis() - start;
		System.out.print(time);

		FileWriter fileWriter = null;
		String filename = path+String.valueOf(i)+".txt";
		try {
			fileWriter = new FileWriter(filename);
			for (int [] row : art.coveringArray){
				for (int j : row){
					fileWriter.write(j+" ");
				}
				fileWriter.write("\r\n");
			}
			
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	
	public int getUncovered(int[] testCase){
		int tempCover = 0;
		TestCase testCaseForTuple = new TestCaseImplement(dataCenter.n);
		for(int i = 0; i < testCase.length; i++){
			testCaseForTuple.set(i, testCase[i]);
		}
		// Wraps the whole case as a tuple over every parameter index so that
		// getChildTuplesByDegree can list its sub-combinations of size degree.
		Tuple tuple = new Tuple(testCase.length, testCaseForTuple);
		int[] indexset = new int[testCase.length];
		for(int i = 0; i < indexset.length; i++) indexset[i]=i;
		tuple.setParamIndex(indexset);
		List<Tuple> child = tuple.getChildTuplesByDegree(dataCenter.degree);
		for(Tuple ch : child)
		{
			int ind = DOI.getIndexOfTuple(ch);
			if(coveredMark[ind]==0) tempCover++;
		}
		return tempCover;
	}
	public void process() {
		
		while(unCovered>0)
		{
			int [] testCase = select().getData();
			this.coveringArray.add(testCase);
			CoveringManage cm = new CoveringManage(dataCenter);
			// The returned count replaces unCovered, and the loop ends only when it reaches zero.
			unCovered = cm.setCover(unCovered, this.coveredMark, testCase);		
		}
		
	}
	
	public void print(int[] array){
		for(int i : array){
			System.out.print(i+" ");
		}
		System.out.println();
	}
	public void print(List<int []> array,int inputi){

		for (int [] i : array){
			print(i);
		}
	}

	public TestCase select() {
		TestCase result = null;
		int adap = 0;
		// New batches are drawn until some candidate covers at least one unmarked combination; on
		// ties the earliest candidate wins because only a strictly larger score replaces result.
		while (adap <= 0) {
			List<TestCase> cads = this.genCandidate();
			for (TestCase cad : cads) {
				int unc = this.getUncovered(cad.getData());
				if (unc > adap) {
					adap = unc;
					result = cad;
				}
			}
		}
		return result;
	}
	public List<TestCase> genCandidate() {
		List<TestCase> result = new ArrayList<TestCase>();
		for (int i = 0; i < CANNUM; i++) {
			result.add(this.getOneRandom());
		}
		return result;
	}

	public TestCase getOneRandom() {
		Random r = new Random();
		
		int test[] = new int[this.dataCenter.n];
		for (int i = 0; i < test.length; i++) {
			test[i] = r.nextInt(dataCenter.param[i]);
		}
		TestCase testCase = new TestCaseImplement(test);
		return testCase;		
	}

}
