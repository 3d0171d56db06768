package calcolo;
import beansModel.ControlloFormaleException;
import beansModel.AlvirexModel;
import common.MetodiUtili;
import java.util.Vector;
import modelSession.Posizione;

public class CalcoloAS
{ 
private boolean studioCoerente = true; 
private Vector listaStudi = null; 
private Vector listaStudiTotale = null;
private double[][] listaStudiMinori20Perc = null; 
private double[] listaPercentualiRicavi = null; 
private double[][] valore = null;

/**
 * Merges only adjacent rows with the same key in column 0, so each key yields one entry only if
 * the rows are sorted by key. Keys are compared with exact double equality. For example
 * {3,10},{3,5},{7,2} gives {3,15},{7,2}. An empty array gives an empty Vector.
 */
private Vector sommaStudiMinori20Perc()
{ 
    Vector sommaStudiMinori20Perc = new Vector();
    double sommaPercentualiGruppo = 0;
    double chiaveGruppo = 0;
    
    // raggruppa le righe consecutive con la stessa chiave sommandone le percentuali
    for (int i=0; i<listaStudiMinori20Perc.length;)
    {
        chiaveGruppo = listaStudiMinori20Perc[i][0];
        sommaPercentualiGruppo = listaStudiMinori20Perc[i][1];
        i++;
        while (i<listaStudiMinori20Perc.length && chiaveGruppo == listaStudiMinori20Perc[i][0])
        {  
            sommaPercentualiGruppo += listaStudiMinori20Perc[i][1];
            i++;
        }
        sommaStudiMinori20Perc.addElement(new double[] {chiaveGruppo, sommaPercentualiGruppo});
    }
    return sommaStudiMinori20Perc;
}

/**
 * Adds splalmaNumero units, one at a time, to the study whose target share most exceeds its
 * current share. Ties go to the lower index. Each study gets at most one unit because its
 * difference is zeroed. Once no difference is positive, any units left go to index 0.
 */
private double[][] spalmaResti(int splalmaNumero, double[][] valoriPrestazioni, int volta, double sommaGruppoStudiMin20) 
{
    double[][] arrayCorretto = new double[valoriPrestazioni.length][valoriPrestazioni[0].length];
    // From here arrayCorretto is the same array as valoriPrestazioni, so the increments below also
    // change the caller's array.
    arrayCorretto = valoriPrestazioni;
    
    double maxResto = 0;
    int indice = 0;
    double[] differenze = new double[listaStudi.size()];
    
    for (int h=0; h<listaStudi.size(); h++)
    {
         // A zero sommaGruppoStudiMin20 gives Infinity or NaN here. NaN never wins the comparison
         // below.
         differenze[h] = listaPercentualiRicavi[h] - valoriPrestazioni[volta][h]/sommaGruppoStudiMin20;         
    }
    for (int i=0; i<splalmaNumero; i++)
    {
        for(int j=0; j<listaStudi.size(); j++)
        {
            if (differenze[j] > maxResto)
            {
                indice = j;
                maxResto = differenze[j];
            }
        }
        scriviTrace(getPosizione(indice).getChiave().getCodiceStudio() + " (" + getPosizione(indice).getChiave().getProgressivo() + ") Valore = " + (int)valore[volta][indice] + " + 1");
        valore[volta][indice]++;
        arrayCorretto[volta][indice]++;
        differenze[indice] = 0;
        maxResto = 0;
        indice = 0;
    }
    
    return arrayCorretto;
}

/**
 * Same selection as spalmaResti, but studies are ranked by their current share, and only valore is
 * incremented.
 */
private void spalmaRestiPerc(int splalmaNumero, double[][] valoriPrestazioni, int volta, double sommaGruppoStudiMin20) 
{
    
    double maxResto = 0;
    int indice = 0;
    double[] differenze = new double[listaStudi.size()];
    
    for (int h=0; h<listaStudi.size(); h++)
    {
         differenze[h] = valoriPrestazioni[volta][h]/sommaGruppoStudiMin20;         
    }

    for (int i=0; i<splalmaNumero; i++)
    {
        for(int j=0; j<listaStudi.size(); j++)
        {
            if (differenze[j] > maxResto)
            {
                indice = j;
                maxResto = differenze[j];
            }
        }
        scriviTrace(getPosizione(indice).getChiave().getCodiceStudio() + " (" + getPosizione(indice).getChiave().getProgressivo() + ") Valore = " + (int)valore[volta][indice] + " + 1");
        valore[volta][indice]++;
        differenze[indice] = 0;
        maxResto = 0;
        indice = 0;
    }

}

/**
 * Each group total (key, sum) is split among the entries of infoRicaviStudiMinori20 with the same
 * key, by their percentage. Each such entry is Object[]{Double key, Double percentage, Posizione}.
 * Example: percentage 25, total 10 adds 2.5, so F00101 100 becomes Math.round(102.5) = 103.
 */
private void spalmaStudiMinori20Perc(Vector listaStudiMinori20, Vector infoRicaviStudiMinori20) 
{
    scriviTrace("Inizio spalmaRicaviStudiMinori20Percento");
    double  percentualeGruppoStudi = 0;
    double  puntoStudio = 0;
    double  sommaTemp = 0;
    double  sommaF00101 = 0;
    double  sommaCorrezioneF00101 = 0;
    Vector  campoF00101_resto = new Vector();
    
    for (int i=0; i<listaStudiMinori20.size(); i++)
    {
        percentualeGruppoStudi = ((double[])listaStudiMinori20.elementAt(i))[0];
        sommaTemp = ((double[])listaStudiMinori20.elementAt(i))[1];
        for(int j=0; j<infoRicaviStudiMinori20.size(); j++)
        {            
            puntoStudio = ((Double)(((Object[])infoRicaviStudiMinori20.elementAt(j))[0])).doubleValue();
            if (percentualeGruppoStudi == puntoStudio)
            {
                AlvirexModel campoF00101 = ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(j))[2]).getCampo("F00101");            
                scriviTrace("Posizione " + ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(j))[2]).getChiave().getCodiceStudio() + " punto " +
                    (int)puntoStudio + " " + "F00101 = " + campoF00101.getValue());
                double  percentualeRicavo = ((Double)((Object[])infoRicaviStudiMinori20.elementAt(j))[1]).doubleValue();
                // The fractional part lost when this share is rounded, between -0.5 and 0.5.
                double  F00101_resto = (percentualeRicavo * sommaTemp /100) - Math.round(percentualeRicavo * sommaTemp /100);  
                double  F00101_nuovo = Math.round(Double.valueOf(campoF00101.getValue()).doubleValue() + (percentualeRicavo * sommaTemp /100));
                sommaF00101 += F00101_nuovo - Double.valueOf(campoF00101.getValue()).doubleValue();
                try
                {
                    campoF00101.setValue(String.valueOf((int) F00101_nuovo));
                    scriviTrace("F00101 dopo spalmo 20% = " + F00101_nuovo);
                }
                catch (ControlloFormaleException e)
                {
                    e.printStackTrace();
                    System.out.println("Eccezione verificatasi in: spalmaStudiMinori20Perc()");
                }
                Vector vettoreTemp = new Vector();
                vettoreTemp.addElement(campoF00101);
                vettoreTemp.addElement(new Integer(j));
                vettoreTemp.addElement(new Double(F00101_resto));
                // The clone is stored because vettoreTemp is emptied right after. It is a shallow
                // copy, so it still refers to the same field object.
                campoF00101_resto.addElement(vettoreTemp.clone());
                vettoreTemp.removeAllElements();                      
            }
        }
        // Rounding each share can make the amounts added differ from the group total.
        // correggeDifferenze then adjusts using the rests kept for this group.
        if (sommaF00101 != sommaTemp)
        {
            sommaCorrezioneF00101 = sommaTemp - sommaF00101;
            int[] indiciStudiCorreggereF00101 = correggeDifferenze(campoF00101_resto, sommaCorrezioneF00101);
            for (int k=0; k<indiciStudiCorreggereF00101.length; k++)
            {
                scriviTrace("Posizione " + ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(indiciStudiCorreggereF00101[k]))[2]).getChiave().getCodiceStudio() + " punto " +
                            (int)puntoStudio + " " + 
                            "F00101 corretto = " + 
                            ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(indiciStudiCorreggereF00101[k]))[2]).getCampo("F00101").getValue());
            }        
        }
        // Both are reset per group, so each correction sees only the current group's rests and
        // amounts.
        campoF00101_resto.removeAllElements();
        sommaF00101 = 0;
    }
    scriviTrace("Fine spalmaRicaviStudiMinori20Percento");
}

public boolean studioCoerente(){
	return studioCoerente;
}

/**
 * Removes the separators, prefixes a zero when the integer part has one digit, and right-pads with
 * zeros to at least four characters.
 */
private String trasformaAliquotaMediaComeSpecifica(double aliquotaMedia){
	
	String temp = String.valueOf(aliquotaMedia);
	int distanzaPunto = temp.indexOf(".");
	StringBuffer tempBuf = new StringBuffer(MetodiUtili.togliVirgoleOPunti(temp));
	
	if (distanzaPunto==1)
		tempBuf.insert(0, 0);
	
	while (tempBuf.length()<4)
		tempBuf.append(0);
	
	return tempBuf.toString();
}

/**
 * Returns true for an empty list.
 */
private boolean tuttiDistinti(){
	
	for (int i=0; i<listaStudiTotale.size(); i++){
		if (!getQuadro_M_AnnotazioneDistinta(i))
			return false;
	}
	return true;
}

/**
 * Case-insensitive match. Returns the last matching position, or -1 if none matches.
 */
protected int getIndice(int i,String id_quadro_con_chiave){
	
	int nOcc = ( (Calcolo) getCalcoliTotale().elementAt( i ) ).getPosizione().getQuadroMultiplo(0, 2).size();
	int index = -1;
	for(int j=0;j<nOcc;j++){
		if ( ((String)((Calcolo) getCalcoliTotale().elementAt( i )).getPosizione().getQuadroMultiplo(0, 2).elementAt(j)).equalsIgnoreCase(id_quadro_con_chiave))
			index = j;
	}

	return index;
}

/**
 * Returns one set of (A field, N field) pairs per study, in listaStudi order. The set is chosen by
 * the first of A01901, A01801, A01701 and so on that is present.
 */
private Vector caricaCampiPersonalePercentuale() {
	Vector personalePerStudio=new Vector();
	Posizione posizione;String[][] campiPersonale=null;
	for(int i=0;i<listaStudi.size();i++){
		posizione=getPosizione(i);
		if(posizione.getCampi().get("A01901")!=null)
			campiPersonale=new String[][]{{"A01202","N01302"},{"A01302","N01402"},{"A01402","N01502"},{"A01502","N01602"},{"A01602","N01702"},{"A01702","N01802"}};
		else if(posizione.getCampi().get("A01801")!=null)
			if(posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG82U"))
				campiPersonale=new String[][]{{"A01202","N01302"},{"A01302","N01402"},{"A01402","N01502"},{"A01502","N01602"},{"A01602","N01702"},{"A01702","N01802"}};
			else if(posizione.getCampi().get("A01102")!=null)
				campiPersonale=new String[][]{{"A01102","N01302"},{"A01202","N01402"},{"A01302","N01502"},{"A01402","N01602"},{"A01502","N01702"},{"A01602","N01802"}};
			else
				campiPersonale=new String[][]{{"A01202","N01302"},{"A01302","N01402"},{"A01402","N01502"},{"A01502","N01602"},{"A01602","N01702"},{"A01702","N01802"}};
		else if(posizione.getCampi().get("A01701")!=null)
			campiPersonale=new String[][]{{"A01102","N01302"},{"A01202","N01402"},{"A01302","N01502"},{"A01402","N01602"},{"A01502","N01702"},{"A01602","N01802"}};
		else if(posizione.getCampi().get("A01601")!=null)
			campiPersonale=new String[][]{{"A01002","N01302"},{"A01102","N01402"},{"A01202","N01502"},{"A01302","N01602"},{"A01402","N01702"},{"A01502","N01802"}};
		else if(posizione.getCampi().get("A01501")!=null)
			campiPersonale=new String[][]{{"A00902","N01302"},{"A01002","N01402"},{"A01102","N01502"},{"A01202","N01602"},{"A01302","N01702"},{"A01402","N01802"}};
		else if(posizione.getCampi().get("A01401")!=null)
			campiPersonale=new String[][]{{"A00702","N01302"},{"A00802","N01402"},{"A00902","N01502"},{"A01002","N01602"},{"A01102","N01702"},{"A01202","N01802"}};
		else if(posizione.getCampi().get("A01301")!=null)
			campiPersonale=new String[][]{{"A00702","N01302"},{"A00802","N01402"},{"A00902","N01502"},{"A01002","N01602"},{"A01102","N01702"},{"A01202","N01802"}};
		else
			campiPersonale=new String[][]{{"A00602","N01302"},{"A00702","N01402"},{"A00802","N01502"},{"A00902","N01602"},{"A01002","N01702"},{"A01102","N01802"}};		

		personalePerStudio.addElement(campiPersonale);
	}
		
	return personalePerStudio;
	
}

/**
 * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError.
 */
static Class class$(String nomeClasse) {
	try {
		return Class.forName(nomeClasse);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
