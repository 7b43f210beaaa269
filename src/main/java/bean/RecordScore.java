/*
 * Mutable holder for one game record: an id, two int counts, a double score and a long date value,
 * each with a plain getter and setter and no checks.
 */
package bean;

public class RecordScore {
	private int id;
	private int total;
	private int catched;
	private double score;
	/**
	 * Kept as a raw long; nothing here converts or formats it.
	 */
	private long dategame;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCatched() {
		return catched;
	}

	public void setCatched(int catched) {
		this.catched = catched;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public long getDategame() {
		return dategame;
	}

	public void setDategame(long dategame) {
		this.dategame = dategame;
	}
}
