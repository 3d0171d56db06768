/*
 * Builds the ordered inputs for one Posizione from field codes and from multiple-frame column
 * sums. getAD returns a Vector of Doubles; one element depends on the CodiceFiscale model's flag,
 * and five come from per-column totals. getRegressione returns another ordered Vector. Most of its
 * values are written into the alvirex model by name and handed to addRegr, followed by piecewise
 * splits of cv and percentage shares of cv. Both methods log and rethrow any exception.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM83U extends Calcolo{

	public CalcoloSM83U(Posizione p){
		super(p);
	}
	
	public CalcoloSM83U(Posizione p, Object[] alvirex){
		super(p, alvirex);
	}

	public Vector getAD() throws Exception {
		Vector v=new Vector();
		try {
			double serie1=0;
			serie1+=getDoubleValue("A00101");
			serie1+=getDoubleValue("A00201");
			serie1+=getDoubleValue("A00301");
			serie1+=getDoubleValue("A00401");
			v.addElement(new Double(serie1));
			
			double a007=0;
			// The CodiceFiscale model is cast to CodFiscModel. A model of any other type raises
			// ClassCastException, which the catch logs and rethrows.
			boolean codFisc=((CodFiscModel)getModel("CodiceFiscale")).isCodFisc();
			// When the flag is true, the value is A00701 + A00501 + A00901. Otherwise A01101
			// counts only when it is positive, less one, plus A01301. For example, A01101 = 2,
			// A00501 = 1, A00901 = 0 and A01301 = 1 give 3.
			if(codFisc){
				a007=getDoubleValue("A00701")+getDoubleValue("A00501")+getDoubleValue("A00901");
			}else{
				if(getDoubleValue("A01101")>0)
					a007=getDoubleValue("A01101")-1+getDoubleValue("A00501")+
					getDoubleValue("A00901")+getDoubleValue("A01301");
				else
					a007=getDoubleValue("A00501")+getDoubleValue("A00901")+
					getDoubleValue("A01301");
			}
			v.addElement(new Double(a007));
			double a108=0;
			double a109=0;
			double a111=0;
			double d305=0;
			double d306=0;
			
			// Five columns are summed per frame (2, 3, 5, 6, 8); any unparsable cell throws to
			// the caller.
			int n=posizione.getNumeroQuadriMultipli();
			for(int i=0; i<n; i++)
			{
				// Columns 2, 3, 5, 6 and 8 are read from each frame, and the other columns are
				// ignored. With no frames all five totals stay 0.
				a108=a108+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(2)).doubleValue();
				a109=a109+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(3)).doubleValue();
				a111=a111+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(5)).doubleValue();
				d305=d305+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(6)).doubleValue();
				d306=d306+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(8)).doubleValue();
			}
			v.addElement(new Double(a108));
			v.addElement(new Double(a109));
			v.addElement(new Double(a111));
			v.addElement(new Double(d305));
			v.addElement(new Double(d306));
			
			// From here on, each element copies one field code in a fixed order, so the index of
			// each element is set by its position in this list.
			v.addElement(new Double(getDoubleValue("D00501")));
			v.addElement(new Double(getDoubleValue("D00801")));
			v.addElement(new Double(getDoubleValue("D00901")));
			v.addElement(new Double(getDoubleValue("D01101")));
			v.addElement(new Double(getDoubleValue("D01201")));
			v.addElement(new Double(getDoubleValue("D01301")));
			v.addElement(new Double(getDoubleValue("D01601")));
			v.addElement(new Double(getDoubleValue("D01901")));
			v.addElement(new Double(getDoubleValue("D02001")));
			v.addElement(new Double(getDoubleValue("D02901")));
			v.addElement(new Double(getDoubleValue("D03001")));
			v.addElement(new Double(getDoubleValue("D03101")));
			v.addElement(new Double(getDoubleValue("D03201")));
			v.addElement(new Double(getDoubleValue("D03701")));
			v.addElement(new Double(getDoubleValue("D04001")));
			v.addElement(new Double(getDoubleValue("D04201")));
			v.addElement(new Double(getDoubleValue("D04301")));
			v.addElement(new Double(getDoubleValue("D04401")));
			v.addElement(new Double(getDoubleValue("D04501")));
			v.addElement(new Double(getDoubleValue("D04601")));
			v.addElement(new Double(getDoubleValue("D07103")));
			v.addElement(new Double(getDoubleValue("D07203")));
		} catch (Exception e) { MetodiUtili.logEccezioni(e); throw e; }
		return v;
	}

	/**
	 * Returns a new eleven-entry array on every call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String descrizioniGruppi[] = {"Grossisti specializzati nel settore delle materie plastiche e della gomma", 
		"Grossisti di grandi dimensioni specializzati nel settore tessile e conciario",
		"Grossisti specializzati nel settore dei prodotti vernicianti",
		"Grossisti specializzati nel settore tessile e conciario",
		"Grossisti specializzati nel settore della chimica di base",
		"Grossisti di grandi dimensioni che operano prevalentemente nel settore agricolo e del giardinaggio",
		"Grossisti despecializzati",
		"Grossisti specializzati nel settore dell'antinquinamento e trattamento delle acque",
		"Grossisti specializzati nel settore della detergenza",
		"Grossisti specializzati nel settore agricolo e del giardinaggio",
		"Grossisti specializzati nel settore dei reagenti e/o strumentazione per ricerca e diagnostica"};
		return descrizioniGruppi;
	}

	/**
	 * Unlike the other two getRegressione methods in this document, this one rethrows after
	 * logging, so the caller gets the exception instead of a shorter vector.
	 */
	public Vector getRegressione() throws Exception {
		Vector regressione=new Vector();
		try {
			double cv=max(getDoubleValue("F01201")+getDoubleValue("F01401")-
					getDoubleValue("F01301"), 0);
			regressione.addElement(new Double(cv));
			setValueInAlvirexModel("Cv",cv);
			addRegr(getModel("Cv"));
			
			double serv=getDoubleValue("F01501")+getDoubleValue("F01601");
			regressione.addElement(new Double(serv));
			setValueInAlvirexModel("CostoProdServSpesAcquServ",serv);
			addRegr(getModel("CostoProdServSpesAcquServ"));
			
			double altroBeni=getDoubleValue("F02901");
			regressione.addElement(new Double(altroBeni));
			setValueInAlvirexModel("Beni",altroBeni);
			addRegr(getModel("Beni"));
			
			double s=getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue("X00101");
			regressione.addElement(new Double(s));
			setValueInAlvirexModel("SpeseLavDip",s);
			addRegr(getModel("SpeseLavDip"));
			
			// The test is equality with 0, so a negative A01101 still takes the second branch and
			// is added less one. Exactly one element is appended either way.
			if(getDoubleValue("A01101")==0)
    		{
				double prevAss =getDoubleValue("A00701")+ getDoubleValue("A00901");
				regressione.addElement(new Double(prevAss));
				setValueInAlvirexModel("SociPrevAssoPrevCollFami",prevAss);
				addRegr(getModel("SociPrevAssoPrevCollFami"));
    		}
			else
			{
				double prevAss =getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1;
				regressione.addElement(new Double(prevAss));
				setValueInAlvirexModel("SociPrevAssoPrevCollFami",prevAss);
				addRegr(getModel("SociPrevAssoPrevCollFami"));
			}
			
			// Each min(T, cv) and max(0, cv − T) pair splits cv at T, and the two parts add back
			// to cv. With cv = 250000, T = 230000 gives 230000 and 20000, while T = 300000 gives
			// 250000 and 0. The other thresholds keep only the capped part.
			regressione.addElement(new Double(min(100000, cv)));
			regressione.addElement(new Double(min(230000, cv)));
			regressione.addElement(new Double(max(0, cv-230000)));
			regressione.addElement(new Double(min(300000, cv)));
			regressione.addElement(new Double(max(0, cv-300000)));
			regressione.addElement(new Double(min(330000, cv)));
			regressione.addElement(new Double(min(650000, cv)));
			regressione.addElement(new Double(min(700000, cv)));
			regressione.addElement(new Double(min(970000, cv)));
			
			double locazioni=0;
			double lab=0;
			// Re-reads columns 5 and 6 of every frame, which are the same cells getAD totals as
			// a111 and d305. Their combined sum is 0 when there are no frames.
			int n=posizione.getNumeroQuadriMultipli();
			for(int i=0; i<n; i++)
			{
				locazioni=locazioni+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(5)).doubleValue();
				lab=lab+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(6)).doubleValue();
			}
			double locLabSuperfici=locazioni+lab;
			regressione.addElement(new Double(locLabSuperfici));
			setValueInAlvirexModel("LocLabAnaLocDestProdMisc",locLabSuperfici);
			addRegr(getModel("LocLabAnaLocDestProdMisc"));
			
			// Each share is cv times a percentage field divided by 100: cv = 200000 with D00601 =
			// 15 gives 30000. Because cv is already clamped at 0, a share is negative only when
			// its percentage is negative.
			double cvSpecDetergenti=cv*getDoubleValue("D00601")/100;
			regressione.addElement(new Double(cvSpecDetergenti));
			setValueInAlvirexModel("CvProdChiSpec",cvSpecDetergenti);
			addRegr(getModel("CvProdChiSpec"));
			
			double cvProdAgrFertAnti=cv*getDoubleValue("D02001")/100;
			regressione.addElement(new Double(cvProdAgrFertAnti));
			setValueInAlvirexModel("CvProdAgrFertAnti",cvProdAgrFertAnti);
			addRegr(getModel("CvProdAgrFertAnti"));
			
			double cvZoo=cv*getDoubleValue("D03301")/100;
			regressione.addElement(new Double(cvZoo));
			setValueInAlvirexModel("CvZoo",cvZoo);
			addRegr(getModel("CvZoo"));
			
			double cvProdMiscPalLab=cv*getDoubleValue("D05601")/100;
			regressione.addElement(new Double(cvProdMiscPalLab));
			setValueInAlvirexModel("CvRicProdMisc",cvProdMiscPalLab);
			addRegr(getModel("CvRicProdMisc"));
		} catch (Exception e) { MetodiUtili.logEccezioni(e); throw e; }

		return regressione;
	}


}
