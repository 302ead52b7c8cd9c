/*
 * Performs the same greedy adaptive random generation under constraints. The constructor lets
 * CA_Constraint.dealConstraint adjust coveredMark and lower the uncovered count before any
 * selection. getOneRandom builds each candidate one value at a time, redrawing until the
 * constraint object accepts the prefix. select keeps the candidate with the most still-zero
 * combination slots, and process appends it and updates coverage through CoveringManage until
 * nothing is uncovered. main sets up five parameters at degree 4 with three constraints, then
 * prints the forbidden tuples, the suite and the time.
 */
package ca;

import com.fc.testObject.TestCase;
import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

import constraint.CA_Constraint;

import interaction.CoveringManage;
import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ART_Cons {

	public static final int CANNUM = 100;
	public List<int[]> coveringArray;
	public DataCenter dataCenter;
	public int[] coveredMark;
	public Integer unCovered ;
	public DealTupleOfIndex DOI;
	public CA_Constraint cons;
	
	public ART_Cons(DataCenter dataCenter , CA_Constraint cons)
	{
		this.coveringArray = new ArrayList<int[]>();
		this.coveredMark = new int[dataCenter.coveringArrayNum];
		this.unCovered = this.coveredMark.length;
		this.dataCenter = dataCenter;
		this.DOI = new DealTupleOfIndex(dataCenter);
		this.cons = cons;
		// This must run after coveredMark is allocated and the count is initialised, since it
		// receives both and its return becomes the starting count for process.
		this.unCovered = cons.dealConstraint(coveredMark,unCovered);
	}
	
	
	public void init() {
		
	}
	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		int[] param = new int[5];
		param[0] = 3;
		param[1] = 3;
		param[2] = 5;
		param[3] = 5;
		param[4] = 2;
		// Five parameters with 3, 3, 5, 5 and 2 values, covered at strength 4.
		DataCenter dataCenter = new DataCenter(param, 4);
		
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		cacs.addConstraint_reify1(2,"=",2,0,"=",1);
		cacs.addConstraint_reify1(2,"=",3,0,"=",1);
		cacs.addConstraint_reify1(2,"=",4,0,"=",1);
		ART_Cons art = new ART_Cons(dataCenter, cacs);
		
		System.out.println("forbidden tuples : ");
		// forbids is filled by the constraint object and is printed before generation starts.
		for(Tuple t : art.cons.forbids){
			System.out.println(t.toString());
		}
		art.process();
		
		long time = System.currentTimeMillis() - start;
		
		System.out.println("Array Size : "+art.coveringArray.size());
		System.out.println("Specific covering Array: ");
		art.print(art.coveringArray);
		// Integer division truncates, so a 1999 ms run prints 1.
		System.out.print("time :  "+time/1000);
	}
	
	
	public int getUncovered(int[] testCase){
		int tempCover = 0;
		TestCase testCaseForTuple = new TestCaseImplement(dataCenter.n);
		for(int i = 0; i < testCase.length; i++){
			testCaseForTuple.set(i, testCase[i]);
		}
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
			unCovered = cm.setCover(unCovered, this.coveredMark, testCase);		
		}
		
	}
	
	public void print(int[] array){
		for(int i : array){
			System.out.print(i+" ");
		}
		System.out.println();
	}
	/**
	 * Prints every row, then writes the same rows to a fixed file path, one space-separated row
	 * per line; an IOException is only printed.
	 */
	public void print(List<int []> array){

		for (int [] i : array){
			print(i);
		}
		FileWriter fileWriter = null;
		try {
			fileWriter = new FileWriter("G:/MR/model/MaxRectangle/ART_Cons/input4.txt");
			for (int [] i : array){
				for ( int j : i){
					fileWriter.write(j+" ");
				}
				fileWriter.write("\r\n");
			}
			
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public TestCase select() {
		TestCase result = null;
		int adap = 0;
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

		// constraint: draw each value until the prefix so far is valid
		int[] tempIndexes;
		int[] tempValues;
		for (int i = 0; i < test.length; i++) {
			// The arrays grow by one at each step so the check covers parameters 0 to i: at i = 2
			// they hold indexes {0,1,2} and values {test[0], test[1], new draw}.
			tempIndexes = new int[i + 1];
			tempValues = new int[i + 1];
			for (int j = 0; j < i; j++) {
				tempIndexes[j] = j;
				tempValues[j] = test[j];
			}
			tempIndexes[i] = i;
			// Value i is redrawn until isValidPart accepts the whole prefix; earlier values are
			// never revised.
			do {
				tempValues[i] = r.nextInt(dataCenter.param[i]);
			} while (!this.cons.isValidPart(tempIndexes, tempValues));
			test[i] = tempValues[i];
		}
		TestCase testCase = new TestCaseImplement(test);
		return testCase;
		
	}

}
