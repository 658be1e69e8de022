package br.com.velnebex.codigos.objetos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.objetos.cliente.sincronizacao.SincronizacaoSXML;
import br.com.velnebex.codigos.objetos.cliente.sincronizacao.item.ItemSincCEPSXML;
import br.com.velnebex.codigos.objetos.cliente.sincronizacao.item.ItemSincMunicipioSXML;
import br.com.velnebex.codigos.utils.XmlUtils;

import org.junit.jupiter.api.Test;

class ModelosXmlTest {

    @Test
    void sincronizacaoEscreveOsDoisTiposDeItem() throws Exception {
        SincronizacaoSXML sinc = new SincronizacaoSXML();
        sinc.getVetItem().add(new ItemSincCEPSXML());
        sinc.getVetItem().add(new ItemSincMunicipioSXML(31, "BELO HORIZONTE", "MG", 1));
        String xml = XmlUtils.objectToXML(sinc);
        assertTrue(xml.contains("<item tipo=\"1\"/>"), xml);
        assertTrue(xml.contains("<nome>BELO HORIZONTE</nome>"), xml);
    }
}
