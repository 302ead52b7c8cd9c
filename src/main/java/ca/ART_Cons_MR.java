/*
 * Runs constrained adaptive random generation that can also take candidates from metamorphic
 * relations. select flips a one-in-two coin via roulette. When the coin succeeds and the suite is
 * non-empty, genCandidate2 takes a random existing row as source and asks MetaRelation for
 * follow-up cases under each registered relation. Otherwise it draws constraint-respecting random
 * candidates. The candidate covering the most unmarked combinations is appended, and coverage is
 * updated through CoveringManage until the count reaches zero. The static solve_result counters
 * are zeroed by the constructor and printed after the suite is written.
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

import metaMorphic.MetaRelation;

import org.chocosolver.solver.constraints.Constraint;

public class ART_Cons_MR {

	public static final int CANNUM = 100;
	public List<int[]> coveringArray;
	public DataCenter dataCenter;
	public int[] coveredMark;
	public Integer unCovered ;
	public DealTupleOfIndex DOI;
	public CA_Constraint cons;
	/**
	 * Static, so every instance shares these counters; genCandidate2 adds one to slot 0 per
	 * relation per call, and genCandidateOnes also receives the array.
	 */
	public static Integer[] solve_result = new Integer[4];//old solve/new solve_old/new solve_stop/current mr solved number
	public MetaRelation metaRelation;
	
	public ART_Cons_MR(DataCenter dataCenter , CA_Constraint cons, MetaRelation metaRelation)
	{
		this.coveringArray = new ArrayList<int[]>();
		this.coveredMark = new int[dataCenter.coveringArrayNum];
		this.unCovered = this.coveredMark.length;
		this.dataCenter = dataCenter;
		this.DOI = new DealTupleOfIndex(dataCenter);
		this.cons = cons;
		this.unCovered = cons.dealConstraint(coveredMark,unCovered);
		this.metaRelation = metaRelation;
		this.solve_result[0] = 0;
		this.solve_result[1] = 0;
		this.solve_result[2] = 0;
		this.solve_result[3] = 0;
		
	}
	
	
	public void init() {
		
	}

	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		int degree = Integer.valueOf(args[1]);
		String path = args[0]+String.valueOf(degree)+"/";
		int[] param = new int[4];
		param[0] = 3;
		param[1] = 5;
		param[2] = 5;
		param[3] = 2;
		DataCenter dataCenter = new DataCenter(param, degree);
		
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		MetaRelation metaRelation = new MetaRelation(cacs);
		// The first two relations hold five parts and the third holds four; each array is
		// registered with addMR and read back in genCandidate2 through metaRelation.MR.
		Constraint[] mr = new Constraint[param.length+1];
		mr[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
		mr[1] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
		mr[2] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
		mr[3] = metaRelation.addMrPart_forSourceValue(1, "=", 3);
		mr[4] = metaRelation.addMrPart_forFollowValue(1, "=", 4);
		metaRelation.addMR(mr);
		Constraint[] mr1 = new Constraint[param.length+1];
		mr1[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
		mr1[1] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
		mr1[2] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
		mr1[3] = metaRelation.addMrPart_forSourceValue(1, "=", 4);
		mr1[4] = metaRelation.addMrPart_forFollowValue(1, "=", 3);
		metaRelation.addMR(mr1);
		Constraint[] mr2 = new Constraint[param.length];
		mr2[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
		mr2[1] = metaRelation.addMrPart_1(1, "-", 1, "=", 0);
		mr2[2] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
		mr2[3] = metaRelation.addMrPart_1(3, "-", 3, "!=", 0);
		metaRelation.addMR(mr2);
		int i=Integer.valueOf(args[2]);
		ART_Cons_MR art = new ART_Cons_MR(dataCenter, cacs, metaRelation);
		
		art.process();
		long time = System.currentTimeMillis() - start;
		System.out.print(time);
		
		FileWriter fileWriter = null;
		try {
			String filename = path+String.valueOf(i)+".txt";
			fileWriter = new FileWriter( filename);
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

		// The four counters go on the same line as the elapsed time, each preceded by a space.
		for(int ii = 0; ii <4; ii++){
			System.out.print(" "+solve_result[ii]);
		}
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

	public void print(List<int []> array){

		for (int [] i : array){
			print(i);
		}
	}

	public TestCase select() {
		TestCase result = null;
		int adap = 0;
		// Caps the number of batches: after 1001 batches without progress the loop exits with
		// whatever result holds.
		int stop=0;//防阻塞
		while (adap <= 0) {
			List<TestCase> cads = null;
			boolean rou=roulette(1, 2);//得到一次solve的概率
			
			// The size check keeps genCandidate2 from calling nextInt(0), which throws on an empty
			// suite.
			if(rou && coveringArray.size()!=0){
				cads=genCandidate2();
			}
			else{
				cads = this.genCandidate();
			}
			for (TestCase cad : cads) {
				int unc = this.getUncovered(cad.getData());
				if (unc > adap) {
					adap = unc;
					result = cad;
				}
			}
			
			// 没有候选能覆盖新组合时，先保留第一个候选
			if(adap==0){
				// adap stays 0, so the while loop still repeats; this choice matters only when the
				// stop limit breaks out.
				result = cads.get(0);
			}
			if(++stop>1000)//尝试次数过多时退出
				break;
		}
		return result;
	}
	/**
	 * 
	 * @param i 平均有 i 次使用mr
	 * @param j 在 j 次选择中
	 * @return 以 i/j 的概率返回 true
	 */
	public boolean roulette(int i,int j ){
		// With i = 1 and j = 2, nextInt(2) yields 0 or 1, and only 0 passes k < 1, giving true
		// about half the time.
		Random r = new Random();
		int k=r.nextInt(j);
		if(k<i)return true;
		return false;
	}
	public List<TestCase> genCandidate() {
		List<TestCase> result = new ArrayList<TestCase>();
		for (int i = 0; i < CANNUM; i++) {
			result.add(this.getOneRandom());
		}
		return result;
	}
	
	public List<TestCase> genCandidate2() {		
		Random r = new Random();
		// One random earlier row serves as the source for every relation in this call.
		int randomIndex = r.nextInt(coveringArray.size());
		int [] source = coveringArray.get(randomIndex);
		Constraint [][] mr = new Constraint [metaRelation.MR.size()][];
		for (int i=0 ; i < metaRelation.MR.size() ; i++){
			mr[i] = metaRelation.MR.get(i);
		}
		List<TestCase> result = new ArrayList<TestCase>();
		List<int[]> follows = new ArrayList<int[]>();

		for (int i=0 ; i<metaRelation.MR.size() ;i++){
			// A null result from a relation is skipped; non-null lists of follow-ups are pooled
			// across all relations.
			List<int []> tempfollows = metaRelation.genCandidateOnes(source, mr[i],solve_result);
			solve_result[0] = solve_result[0]+1;//表示solve_old次数
			if(tempfollows!=null){
				follows.addAll(tempfollows);//存储满足条件的
			}
		}
		// follows is created above and never null, so only its size decides; if no relation yields
		// a follow-up, the batch falls back to CANNUM random candidates.
		if(follows!=null && follows.size()>0){			
			for(int [] f : follows){
				TestCase t = new TestCaseImplement(f);
				result.add(t);
			}
		}
		else{
			result = this.genCandidate();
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
			// As in the constrained generator, the check covers the prefix 0 to i, and value i is
			// redrawn until isValidPart accepts it.
			tempIndexes = new int[i + 1];
			tempValues = new int[i + 1];
			for (int j = 0; j < i; j++) {
				tempIndexes[j] = j;
				tempValues[j] = test[j];
			}
			tempIndexes[i] = i;
			do {
				tempValues[i] = r.nextInt(dataCenter.param[i]);
			} while (!this.cons.isValidPart(tempIndexes, tempValues));
			test[i] = tempValues[i];
		}
		TestCase testCase = new TestCaseImplement(test);
		return testCase;
		
	}

}
