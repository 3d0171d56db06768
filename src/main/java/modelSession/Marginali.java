package modelSession;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import beansModel.AlvirexModel;
import common.IConst;
import common.MetodiUtili;

/**
 * Simulazione dei marginali di una posizione: soglia dei ricavi dello studio e ricavo minimo ridotto
 * dalle riduzioni territoriale e soggettiva.
 * <p>
 * Le cifre vengono da dati/marginali.txt (importi in euro), una riga per voce:
 * <ul>
 * <li><code>SOGLIA*codice studio*soglia</code>: soglia dei ricavi dello studio (0 se lo studio manca);</li>
 * <li><code>TERRITORIALE*codice catastale*percentuale</code>: comune con diritto alla riduzione
 * territoriale (campo CodiceCatastale della posizione);</li>
 * <li><code>SOGGETTIVA*anni*percentuale</code>: riduzione soggettiva per l'attivita' iniziata (campo
 * AnnoInizioAtt) da meno di "anni" anni rispetto all'anno di riferimento (anno della dichiarazione - 1).</li>
 * </ul>
 * Il ricavo minimo scontato e' il ricavo minimo ridotto della somma delle percentuali che spettano.
 */
public class Marginali {

	private boolean valutaCalcoloInEuro;
	private boolean ricDichAmmesso;
	private boolean marginale;
	private double ricMinAbbattuto;
	private double soglia;
	private double percRiduzioneTerr;
	private double percRiduzioneSogg;

	public Marginali(Posizione posizione) {
		String codiceCatastale = valore(posizione, "CodiceCatastale");
		String annoInizio = valore(posizione, "AnnoInizioAtt");
		// The reference year is one before the declaration year in the key: key year N gives N -
		// 1.
		int annoRiferimento = posizione.getChiave().getAnno() - 1;
		// On IOException the fields keep 0: no soglia and no reductions.
		try (BufferedReader in = new BufferedReader(new FileReader(IConst.ALVIREX_DATI + "marginali.txt"))) {
			String riga;
			while ((riga = in.readLine()) != null) {
				// Each line needs three '*'-separated tokens and a numeric third one, or reading
				// stops with an unchecked exception.
				StringTokenizer st = new StringTokenizer(riga, "*");
				String tipo = st.nextToken().trim();
				String chiave = st.nextToken().trim();
				double cifra = Double.parseDouble(st.nextToken().trim());
				// A later matching line overwrites an earlier one. For SOGGETTIVA every line whose
				// year count exceeds the activity's age matches, so the last such line wins.
				// Reference year 10, start year 8: 2 < 3, so a "SOGGETTIVA*3*..." line applies.
				if (tipo.equals("SOGLIA") && chiave.equals(posizione.getChiave().getCodiceStudio()))
					soglia = cifra;
				else if (tipo.equals("TERRITORIALE") && chiave.equalsIgnoreCase(codiceCatastale))
					percRiduzioneTerr = cifra;
				else if (tipo.equals("SOGGETTIVA") && annoInizio.length() > 0
						&& annoRiferimento - Integer.parseInt(annoInizio) < Integer.parseInt(chiave))
					percRiduzioneSogg = cifra;
			}
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/** Il valore del campo senza spazi, "" se il campo manca. */
	private static String valore(Posizione posizione, String codice) {
		AlvirexModel campo = posizione.getCampo(codice);
		// An absent AnnoInizioAtt gives "", which skips the soggettiva check.
		return campo == null ? "" : campo.getValue().trim();
	}

	public void setValutaCalcoloInEuro(boolean valore) {
		valutaCalcoloInEuro = valore;
	}

	public boolean getValutaCalcoloInEuro() {
		return valutaCalcoloInEuro;
	}

	/** Soglia dei ricavi dello studio, in euro. */
	public double getSoglia() {
		return soglia;
	}

	/** Il ricavo minimo ridotto delle percentuali territoriale e soggettiva che spettano. */
	public double getRicavoScontato(double ricavoMinimo) {
		// The two percentages add up: 10000 with 10 and 5 gives 10000 * 85 / 100 = 8500. A sum
		// above 100 gives a negative result.
		return ricavoMinimo * (100 - percRiduzioneTerr - percRiduzioneSogg) / 100;
	}

	public void setRicDichAmmesso(boolean valore) {
		ricDichAmmesso = valore;
	}

	public boolean isRicDichAmmesso() {
		return ricDichAmmesso;
	}

	public void setRicMinAbbattuto(double valore) {
		ricMinAbbattuto = valore;
	}

	public void setMarginale(boolean valore) {
		marginale = valore;
	}

	public boolean isMarginale() {
		return marginale;
	}

	/** True se il comune della posizione ha diritto alla riduzione territoriale. */
	public boolean getFlagRiduzioneTerr() {
		// A listed comune with percentage 0 counts as having no reduction.
		return percRiduzioneTerr > 0;
	}

	/** True se la posizione ha diritto alla riduzione soggettiva. */
	public boolean getFlagRiduzioneSogg() {
		return percRiduzioneSogg > 0;
	}
}
