/*
 * Serializes synchronization message objects and checks the XML text. One test covers both item
 * kinds inside a SincronizacaoSXML written by XmlUtils.objectToXML. The other checks that accented
 * names come out as given, both there and in SincronizacaoEXML's own toString.
 */
package br.com.velnebex.codigos.objetos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.objetos.cliente.sincronizacao.SincronizacaoSXML;
import br.com.velnebex.codigos.objetos.cliente.sincronizacao.item.ItemSincCEPSXML;
import br.com.velnebex.codigos.objetos.cliente.sincronizacao.item.ItemSincMunicipioSXML;
import br.com.velnebex.codigos.objetos.servidor.SincronizacaoEXML;
import br.com.velnebex.codigos.objetos.servidor.UsuarioEXML;
import br.com.velnebex.codigos.utils.XmlUtils;

import org.junit.jupiter.api.Test;

class ModelosXmlTest {

    @Test
    void sincronizacaoEscreveOsDoisTiposDeItem() throws Exception {
        SincronizacaoSXML sinc = new SincronizacaoSXML();
        sinc.getVetItem().add(new ItemSincCEPSXML());
        sinc.getVetItem().add(new ItemSincMunicipioSXML(31, "BELO HORIZONTE", "MG", 1));
        String xml = XmlUtils.objectToXML(sinc);
        // A CEP item built with no arguments is written as an empty element carrying only
        // tipo="1". The municipality item writes its name as a child element.
        assertTrue(xml.contains("<item tipo=\"1\"/>"), xml);
        assertTrue(xml.contains("<nome>BELO HORIZONTE</nome>"), xml);
    }

    @Test
    void textoAcentuadoSaiComoFoiDado() throws Exception {
        SincronizacaoSXML sinc = new SincronizacaoSXML();
        sinc.getVetItem().add(new ItemSincMunicipioSXML(32, "SÃO JOÃO DEL REI", "MG", 1));
        String xml = XmlUtils.objectToXML(sinc);
        assertTrue(xml.contains("<nome>SÃO JOÃO DEL REI</nome>"), xml);
        // SincronizacaoEXML builds its XML through toString rather than XmlUtils, so the accented
        // user name is checked on that path separately.
        xml = new SincronizacaoEXML(1, "MG", true, new UsuarioEXML("JOÃO", "s", "MG", "", "", "")).toString();
        assertTrue(xml.contains("JOÃO"), xml);
    }
}
