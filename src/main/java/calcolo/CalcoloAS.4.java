package calcolo;
import beansModel.AlvirexModel;

import java.text.Collator;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;
import modelSession.Posizione;

/**
 * Keeps the state of one calculation across its steps: studies, trace table and spread remainders.
 * Methods here set indiceStudio before calling getVal and setVal for a given study.
 */
public class CalcoloAS {


      /** Formattatore dei valori dei campi */
    private DecimalFormat df = null;
    private String[][] datiTotali = null;
    private String[] codici = null;
    private Hashtable spalmoResti = null;
    private Hashtable codiciResti = null;
    
    private Vector listaStudi = null;
    private Vector listaStudiTotale = null;

    private double[] CV = null;
    private String[] listaCvCvProd = null;
    private Boolean[] listaMultiattivita = null;
    
    private int indiceStudio = 0;


    /** Restituisce le coppie codice campo A / codice campo Quadro N per lo studio corrente. */
    private String[][] caricaCampiPersonaleGiornate() {
        String[][] campi = null;
        Posizione posizione = getPosizione(indiceStudio);

        // Groups are checked from A19 down, so the first marker field present picks the table.
        // Reordering the branches changes the result when more than one marker exists. One A field
        // can feed several N fields, for example A00101 feeding N00101 and N00201. Every branch
        // assigns, so the result is never null.
        if (posizione.getCampi().get("A01901") != null) {
            // Accedo al gruppo A19
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
            {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00901", "N01001"}
            };
        } else if (posizione.getCampi().get("A01801") != null) {
            // Same table as the A01102 branch: N01001 reads A00801 instead of A00901.
            if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG82U")) {
                // Accedo al gruppo A18
                // scambio i codici dell'attivita'
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
                {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
                {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00801", "N01001"}
                };
            } else if (posizione.getCampi().get("A01102") != null) {
                // Accedo al gruppo A18
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
                {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
                {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00801", "N01001"}
                };
            } else {
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
                {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
                {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00901", "N01001"}
                };
            }
        } else if (posizione.getCampi().get("A01701") != null) {
            // Accedo al gruppo A17
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
            {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00801", "N01001"}
            };
        } else if (posizione.getCampi().get("A01601") != null) {
            // Accedo al gruppo A16
            // Differiscono nei codici seguenti i campi con lo stesso codice dell'A18
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00701"}, {"A00501", "N00801"}, {"A00601", "N00901"}
            };
        } else if (posizione.getCampi().get("A01501") != null) {
            // Accedo al gruppo A15
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00701"}, {"A00501", "N00901"}
            };
        } else if (posizione.getCampi().get("A01401") != null) {
            // Accedo al gruppo A14
            // Differiscono nei codici seguenti i campi con lo stesso codice dell'A18
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
            {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00201", "N00701"},
            {"A00301", "N00801"}, {"A00401", "N00901"}, {"A00401", "N01001"}
            };
        } else if (posizione.getCampi().get("A01301") != null) {
            // These four study codes use a nine-pair table without N01001, reading A00301 for both
            // N00701 and N00901.
            if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG56U") ||
                    posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TG74U") ||
                    posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TK08U") ||
                    posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73B")) {
                // Accedo al gruppo A13
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
                {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00301", "N00701"},
                {"A00201", "N00801"}, {"A00301", "N00901"}
                };
            } else {
                // Accedo al gruppo A13
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
                {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00201", "N00701"},
                {"A00301", "N00801"}, {"A00401", "N00901"}, {"A00401", "N01001"}
                };
            }
        } else if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73A")) {
            // Accedo al gruppo A11
            // Supposto lo stesso del gruppo A13
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
            {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00301", "N00701"},
            {"A00201", "N00801"}, {"A00301", "N00901"}
            };
        } else {
            // Accedo al gruppo A08
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
            {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00201", "N00701"},
            {"A00201", "N00901"}
            };
        }

        return campi;
    }


    /** Restituisce, per ogni studio, le coppie codice campo A / codice campo Quadro N. */
    private Vector caricaCampiPersonaleNumero() {
        // Builds one table per study in listaStudi order, so element i matches getPosizione(i).
        // Every table has nine pairs, covering N01101 to N01901.
        Object[][] campi = null;
        Posizione posizione;
        Vector lista = new Vector();

        for (int i = 0; i < listaStudi.size(); i++) {
            posizione = getPosizione(i);

            if (posizione.getCampi().get("A01901") != null) {
                campi = new String[][]{{"A01001", "N01101"}, {"A01101", "N01201"}, {"A01201", "N01301"},
                {"A01301", "N01401"}, {"A01401", "N01501"}, {"A01501", "N01601"}, {"A01601", "N01701"},
                {"A01701", "N01801"}, {"A01801", "N01901"}
                };
            } else if (posizione.getCampi().get("A01801") != null) {
                // Same table as the A17 branch: A00901 and A01001 feed the first two N fields.
                if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG82U")) {
                    // scambio i codici dell'attivita'
                    campi = new String[][]{{"A00901", "N01101"}, {"A01001", "N01201"}, {"A01201", "N01301"},
                    {"A01301", "N01401"}, {"A01401", "N01501"}, {"A01501", "N01601"}, {"A01601", "N01701"},
                    {"A01701", "N01801"}, {"A01801", "N01901"}
                    };
                } else if (posizione.getCampi().get("A01102") != null) {
                    // Accedo al gruppo A18
                    campi = new String[][]{{"A00901", "N01101"}, {"A01001", "N01201"}, {"A01101", "N01301"},
                    {"A01201", "N01401"}, {"A01301", "N01501"}, {"A01401", "N01601"}, {"A01501", "N01701"},
                    {"A01601", "N01801"}, {"A01701", "N01901"}
                    };
                } else {
                    campi = new String[][]{{"A01001", "N01101"}, {"A01101", "N01201"}, {"A01201", "N01301"},
                    {"A01301", "N01401"}, {"A01401", "N01501"}, {"A01501", "N01601"}, {"A01601", "N01701"},
                    {"A01701", "N01801"}, {"A01801", "N01901"}
                    };
                }
            } else if (posizione.getCampi().get("A01701") != null) {
                // Accedo al gruppo A17
                campi = new String[][]{{"A00901", "N01101"}, {"A01001", "N01201"}, {"A01101", "N01301"},
                {"A01201", "N01401"}, {"A01301", "N01501"}, {"A01401", "N01601"}, {"A01501", "N01701"},
                {"A01601", "N01801"}, {"A01701", "N01901"}
                };
            } else if (posizione.getCampi().get("A01601") != null) {
                // Accedo al gruppo A16
                // Differiscono nei codici seguenti i campi con lo stesso codice dell'A17
                campi = new String[][]{{"A00701", "N01101"}, {"A00801", "N01201"}, {"A01001", "N01301"},
                {"A01101", "N01401"}, {"A01201", "N01501"}, {"A01301", "N01601"}, {"A01401", "N01701"},
                {"A01501", "N01801"}, {"A01601", "N01901"}
                };
            } else if (posizione.getCampi().get("A01501") != null) {
                // Accedo al gruppo A15
                // Differiscono nei codici seguenti i campi con lo stesso codice dell'A16
                campi = new String[][]{{"A00601", "N01101"}, {"A00701", "N01201"}, {"A00901", "N01301"},
                {"A01001", "N01401"}, {"A01101", "N01501"}, {"A01201", "N01601"}, {"A01301", "N01701"},
                {"A01401", "N01801"}, {"A01501", "N01901"}
                };
            } else if (posizione.getCampi().get("A01401") != null) {
                // Accedo al gruppo A14
                // Differiscono nei codici seguenti i campi con lo stesso codice dell'A15
                campi = new String[][]{{"A00501", "N01101"}, {"A00601", "N01201"}, {"A00701", "N01301"},
                {"A00801", "N01401"}, {"A00901", "N01501"}, {"A01001", "N01601"}, {"A01101", "N01701"},
                {"A01201", "N01801"}, {"A01301", "N01901"}
                };
            } else if (posizione.getCampi().get("A01301") != null) {
                // Accedo al gruppo A13
                if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG56U") ||
                        posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TG74U") ||
                        posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TK08U") ||
                        posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73B")) {
                    campi = new String[][]{{"A00401", "N01101"}, {"A00501", "N01201"}, {"A00701", "N01301"},
                    {"A00801", "N01401"}, {"A00901", "N01501"}, {"A01001", "N01601"}, {"A01101", "N01701"},
                    {"A01201", "N01801"}, {"A01301", "N01901"}
                    };
                } else {
                    campi = new String[][]{{"A00501", "N01101"}, {"A00601", "N01201"}, {"A00701", "N01301"},
                    {"A00801", "N01401"}, {"A00901", "N01501"}, {"A01001", "N01601"}, {"A01101", "N01701"},
                    {"A01201", "N01801"}, {"A01301", "N01901"}
                    };
                }
            } else if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73A")) {
                // Accedo al gruppo A11
                campi = new String[][]{{"A00401", "N01101"}, {"A00501", "N01201"}, {"A00601", "N01301"},
                {"A00701", "N01401"}, {"A00801", "N01501"}, {"A00901", "N01601"}, {"A01001", "N01701"},
                {"A01101", "N01801"}, {"A01201", "N01901"}
                };
            } else {
                // Accedo al gruppo A08
                campi = new String[][]{{"A00301", "N01101"}, {"A00401", "N01201"}, {"A00601", "N01301"},
                {"A00701", "N01401"}, {"A00801", "N01501"}, {"A00901", "N01601"}, {"A01001", "N01701"},
                {"A01101", "N01801"}, {"A01201", "N01901"}
                };
            }
            lista.addElement(campi);
        }

        return lista;
    }

    /** Carica le descrizioni dei codici dei campi */
    private void caricaDescrizioniCampiN() {
        // Columns are description, value, value after aggi neutralization, then one column per
        // study, matching caricaTitoliColonne. listaStudi must be set first. Only column 0 is
        // filled here.
        datiTotali = new String[DESCRIZIONE_CAMPI_N.length][listaStudi.size() + 3];

        for (int i = 0; i < DESCRIZIONE_CAMPI_N.length; i++) {
            datiTotali[i][0] = DESCRIZIONE_CAMPI_N[i];
        }

    }

    /**
     * Both tables map a field code to one slot per study in listaStudi, index for index. Calling
     * this again replaces them and drops earlier remainders.
     */
    private void caricaHashtablePerSpalmoResti(String[] codici) {
        spalmoResti = new Hashtable(codici.length);
        codiciResti = new Hashtable(codici.length);

        for (int i = 0; i < codici.length; i++) {
            spalmoResti.put(codici[i], new double[listaStudi.size()]);
            codiciResti.put(codici[i], new String[listaStudi.size()]);
        }
    }

    /**
     * Each study is tagged with its position in the total list, then sorted by progressivo. Runs
     * of equal progressivo are passed to settaMultiattivita as one group, and the position in
     * column 0 survives the sort. An empty total list does nothing.
     */
    private void caricaListaMultiattivita() {
        listaMultiattivita = new Boolean[listaStudiTotale.size()];
        
        String[][] listaProgressiviStudi = new String[listaStudiTotale.size()][3];
        for (int i = 0; i < listaStudiTotale.size(); i++) {
            listaProgressiviStudi[i] = new String[] { String.valueOf(i),
                ((Posizione)((Object[])listaStudiTotale.elementAt(i))[2]).getChiave().getCodiceStudio(),
                ((Posizione)((Object[])listaStudiTotale.elementAt(i))[2]).getChiave().getProgressivo()};
        }
        
        final Collator collator = Collator.getInstance();
        
        Arrays.sort(listaProgressiviStudi, new Comparator() {
            public int compare(Object s1, Object s2) {
                String key1 = ((String[])s1)[2];
                String key2 = ((String[])s2)[2];

                return collator.compare(key1, key2);
            }
        });
        
        if (listaProgressiviStudi.length > 0) {
            String currentCodiceContribuente = listaProgressiviStudi[0][2];
            Vector studi = new Vector();
            studi.addElement(listaProgressiviStudi[0]);
            for (int i = 1; i < listaStudiTotale.size(); i++) {
                if (!listaProgressiviStudi[i][2].equals(currentCodiceContribuente)) {
                    settaMultiattivita(studi);
                    // settaMultiattivita receives the same Vector every time, cleared between
                    // groups.
                    studi.clear();
                    currentCodiceContribuente = listaProgressiviStudi[i][2];
                    studi.addElement(listaProgressiviStudi[i]);
                } else {
                    studi.addElement(listaProgressiviStudi[i]);
                }
            }
            // The loop only flushes when the progressivo changes, so the last group is flushed
            // here.
            settaMultiattivita(studi);
        }
        
    }
    
    /**
     * When tuttiDistinti holds, listaStudi becomes the very same Vector as listaStudiTotale, so
     * changes to one show in the other. Otherwise only positions without a distinct Quadro M note
     * are kept, and listaStudi indexes no longer match listaStudiTotale.
     */
    private void caricaStudiIndivisi() {
        listaStudi = new Vector();

        if (tuttiDistinti()) {
            listaStudi = listaStudiTotale;
        } else {
            for (int i = 0; i < listaStudiTotale.size(); i++) {
                if (!getQuadro_M_AnnotazioneDistinta(i)) {
                    listaStudi.addElement(listaStudiTotale.elementAt(i));
                }
            }
        }

    }

    /** Costruisce i titoli delle colonne del trace. */
    public String[] caricaTitoliColonne() {
        String[] titoli = new String[listaStudi.size() + 3];
        titoli[0] = "Campo Quadro N";
        titoli[1] = "Valore";
        titoli[2] = "Dopo Neutralizzazione Aggi";
        Posizione posizione;
        for (int i = 0; i < listaStudi.size(); i++) {
            posizione = getPosizione(i);
            titoli[i + 3] = posizione.getChiave().getCodiceStudio() + " ("
            + posizione.getChiave().getProgressivo() + ")";
        }
        return titoli;
    }


    /**
     * Values are padded on the left to 14 characters so the column lines up; longer ones are kept
     * as they are. CAMPI_N must not be longer than DESCRIZIONE_CAMPI_N, since datiTotali has one
     * row per description.
     */
    private void caricaValoriCampiN(int colonna) {
        for (int i = 0; i < CAMPI_N.length; i++) {
            String valore = String.valueOf(df.format(getValN(CAMPI_N[i])));
            while (valore.length() < 14) valore = " " + valore;
            datiTotali[i][colonna] = valore;
        }
    }


    /**
     * Each entry of restiStudiParziali is a Vector of [AlvirexModel field, Integer original index,
     * Double remainder]. One pass runs per whole unit of |differenze|, with any fraction dropped:
     * -2.0 gives two passes and 1.7 gives one. Each pass moves one field by a single unit. On zero
     * differenze the result is empty and nothing is touched. With one or more passes the list must
     * not be empty, because element 0 seeds every search.
     */
    private int[] correggeDifferenze(Vector restiStudiParziali, double differenze) {
        int k = 0;
        AlvirexModel campo = null;
        double resto = 0;
        int numeroDifferenze = new Double(Math.abs(differenze)).intValue();
        int indiciOriginaliCampiCorretti[] = new int[numeroDifferenze];
        int posizioneInSequenza = 0;

        for (int i = 0; i < numeroDifferenze; i++) {
            // Viene ricercato il resto piu' piccolo se le differenze sono negative
            // oppure il resto piu' grande se le differenze sono positive.
            posizioneInSequenza = 0;
            campo = (AlvirexModel)((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).elementAt(0);
            resto = ((Double)((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).elementAt(2)).doubleValue();
            indiciOriginaliCampiCorretti[i] = ((Integer) ((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).elementAt(1)).intValue();
            // A negative difference takes one unit off the field with the smallest remainder. A
            // positive one adds a unit to the field with the largest. The comparison is strict, so
            // on a tie the earliest entry wins. When more than one pass runs, the chosen remainder
            // is then set to 9 or to 0, so the next search moves to another entry as long as the
            // others stay between those bounds.
            if (differenze < 0) {
                for (k = 1; k < restiStudiParziali.size(); k++) {
                    if (((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue() < resto) {
                        resto = ((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue();
                        campo = (AlvirexModel)((Vector)restiStudiParziali.elementAt(k)).elementAt(0);
                        indiciOriginaliCampiCorretti[i] = ((Integer) ((Vector)restiStudiParziali.elementAt(k)).elementAt(1)).intValue();
                        posizioneInSequenza = k;
                    }
                }
                try {
                    // The value is parsed as a double, shifted by one and truncated to a long, so
                    // "12.0" becomes "11". If parsing fails the trace is printed and the field is
                    // left unchanged, but its index has already been recorded in the result.
                    campo.setValue(String.valueOf((new Double(Double.parseDouble(campo.getValue()) - 1)).longValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // serve per andare a cercare gli altri resti da modificare
                if (numeroDifferenze > 1) {
                    ((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).setElementAt(new Double(9), 2);
                }
            } else {
                for (k = 1; k < restiStudiParziali.size(); k++) {
                    if (((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue() > resto) {
                        resto = ((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue();
                        campo = (AlvirexModel)((Vector)restiStudiParziali.elementAt(k)).elementAt(0);
                        indiciOriginaliCampiCorretti[i] = ((Integer) ((Vector)restiStudiParziali.elementAt(k)).elementAt(1)).intValue();
                        posizioneInSequenza = k;
                    }
                }
                try {
                    campo.setValue(String.valueOf((new Double(Double.parseDouble(campo.getValue()) + 1)).longValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // serve per andare a cercare gli altri resti da modificare
                if (numeroDifferenze > 1) {
                    ((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).setElementAt(new Double(0), 2);
                }
            }
        }
        return indiciOriginaliCampiCorretti;
    }


    /**
     * For each code, the shares spread over the studies are rounded one by one. If the rounded sum
     * differs from the field total, single units are moved until they match. With a total of 10
     * and shares 3.4, 3.3, 3.3, the rounded sum is 9 and the first study gets +1.
     */
    private void correggeValoriCampiSpalmati() {
        scriviTrace("");
        scriviTrace("Inizio correggeValoriCampiSpalmati");

        String resto = null;
        double sommaRestiSpalmatiArrotondati = 0;
        double restoMigliore = 0;
        int indiceRestoMigliore = 0;

        for (int iCodici = 0; iCodici < codici.length; iCodici++) {
            sommaRestiSpalmatiArrotondati = 0;

            String codiceCampo = codici[iCodici];
            double[] restiSpalmati = ((double[])spalmoResti.get(codiceCampo));

            //
            // inizio correzione arrotondamenti fatti con lo spalmo dei resti
            //
            // controllo il valore del codice e inizio a sistemare arrotondamenti campo
            double totaleRestiSpalmati = 0;
            for (int i = 0; i < restiSpalmati.length; i++) {
                totaleRestiSpalmati = totaleRestiSpalmati + restiSpalmati[i];
            }

            // Controllo che ci siano resti da ripartire.
            if (totaleRestiSpalmati != 0) {
                // calcolo quale somma dovrebbe risultare con i resti dopo l'arrotondamento
                for (int i = 0; i < restiSpalmati.length; i++) {
                    sommaRestiSpalmatiArrotondati = sommaRestiSpalmatiArrotondati + Math.round(restiSpalmati[i]);
                }
    
                // controllo se la somma degli arrotondamenti e' uguale al valore campo
                // altrimenti correggo di un'unita' i resti arrotondati
                if (getValN(codiceCampo) != sommaRestiSpalmatiArrotondati) {
                    // A fractional difference still gets one pass per started unit: 1.5 gives two
                    // passes.
                    double differenza = getValN(codiceCampo) - sommaRestiSpalmatiArrotondati;
                    // Se differenza > 0 cerco i resti maggiori.
                    for (int i = 0; i < Math.abs(differenza); i++) {
                        if (differenza > 0) {
                            // The score is x - round(x) - 0.5, which always lies in [-1, 0).
                            // Shares 2.5 and 2.5 against a total of 5 round to 3 + 3. Both score
                            // -1, and the first one drops by one.
                            restoMigliore = restiSpalmati[0] - Math.round(restiSpalmati[0]) - 0.5;
                            indiceRestoMigliore = 0;
                            for (int iResti = 1; iResti < restiSpalmati.length; iResti++) {
                                double resto2 = restiSpalmati[iResti] - Math.round(restiSpalmati[iResti]) - 0.5;
                                if (resto2 > restoMigliore) {
                                    restoMigliore = resto2;
                                    indiceRestoMigliore = iResti;
                                }
                            }

                            // indiceStudio must point at the chosen study before getVal and setVal
                            // run. After the loop it stays on the last study adjusted.
                            resto = ((String[])codiciResti.get(codiceCampo))[indiceRestoMigliore];
        
                            //costruisco la descrizione dellutilizzo del resto camb 0 in 1
                            indiceStudio = indiceRestoMigliore;
                            // Traced before setVal, so "da" and "a" show the old and new values of
                            // the receiving field.
                            scriviTrace(codiceCampo + " - " + resto + " studio " + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getProgressivo() + ")" + " da " + getVal(resto) + " a " + (getVal(resto) + 1));
        
                            setVal(resto, getVal(resto) + 1, codiceCampo);
                            // settare il resto corretto a 0 nellarray
                            restiSpalmati[indiceRestoMigliore] = 0;
                        } else if (differenza < 0) {
                            // se ho dei resti negativi cerco quello piu' piccolo da abbassare
                            restoMigliore = restiSpalmati[0] - Math.round(restiSpalmati[0]) - 0.5;
                            indiceRestoMigliore = 0;
                            for (int iResti = 1; iResti < restiSpalmati.length; iResti++) {
                                double resto2 = restiSpalmati[iResti] - Math.round(restiSpalmati[iResti]) - 0.5;
                                if (resto2 < restoMigliore) {
                                    restoMigliore = resto2;
                                    indiceRestoMigliore = iResti;
                                }
                            }
                            
                            resto = ((String[])codiciResti.get(codiceCampo))[indiceRestoMigliore];
        
                            //costruisco la descrizione dellutilizzo del resto 1 in 0
                            indiceStudio = indiceRestoMigliore;
                            scriviTrace(codiceCampo + " - " + resto + " studio " + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getProgressivo() + ")" + " da " + (int)getVal(resto) + " a " + (int)(getVal(resto) - 1));
        
                            setVal(resto, getVal(resto) - 1, codiceCampo);
        
                            // settare il resto corretto a 0 nellarray
                            restiSpalmati[indiceRestoMigliore] = 0;
                        }
                    }
                } else {
                    scriviTrace("Resti campo " + codiceCampo + " gia' ripartiti.");
                }
            } else {
                // A field with a value but no spread shares can't be distributed. Only these three
                // codes report that case; every other code is reported as zero.
                if ((codiceCampo == "N00801" && getValN("N00801") != 0) ||
                    (codiceCampo == "N01001" && getValN("N01001") != 0) ||
                    (codiceCampo == "N02701" && getValN("N02701") != 0))
                    scriviTrace("Il campo " + codiceCampo + " non puo' essere ripartito.");
                else
                    scriviTrace("Resti campo " + codiceCampo + " a zero.");
            }
            
        }

        scriviTrace("Fine correggeValoriCampiSpalmati");
    }

    
    /**
     * For each study, F01401 = CV + F01301 - F01201, and CVPROD studies also subtract F01501. For
     * example, 1000 + 200 - 150 gives 1050, and with F01501 at 50 a CVPROD study gets 1000. CV and
     * listaCvCvProd need an entry for every study in listaStudi.
     */
    private void correttivoAcquisti() {
        double valore;
        
        for (indiceStudio = 0; indiceStudio < listaStudi.size(); indiceStudio++) {
            Posizione posizione = getPosizione(indiceStudio);
            scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
            
            valore = 0;
            valore = CV[indiceStudio] + getVal("F01301") - getVal("F01201");
            if (listaCvCvProd[indiceStudio].trim().equalsIgnoreCase("CVPROD")) {
                valore = valore - getVal("F01501");
            }
            // The trace rounds the new value, but setVal receives it unrounded.
            scriviTrace("F01401 = " + (int)getVal("F01401") + " + " + ((int)Math.round(valore) - (int)getVal("F01401")) + " = " + (int)Math.round(valore));
            setVal("F01401", valore, "N02401");
        }
        
        // Runs once, after all studies are updated. The loop leaves indiceStudio equal to
        // listaStudi.size().
        correggeValoriCampiSpalmati();
    }

}
