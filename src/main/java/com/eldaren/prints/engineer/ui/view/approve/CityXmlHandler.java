/*
 * Builds a province, city and district tree while a SAX parser walks the XML: startElement creates
 * a model for each element and adds it under the parent that is currently open, and endElement
 * closes that parent. currentProvince and currentCity are the only state carried between
 * callbacks, so a city outside a province or a district outside a city is skipped. startDocument
 * starts a fresh list, so getCityList gives the whole tree only after parsing ends.
 */
package com.eldaren.prints.engineer.ui.view.approve;

import com.eldaren.prints.engineer.models.approve.ApprovePrintsCityModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for assets/city_info.xml: root > province > city > district, each element with id
 * and name attributes. Builds the province list, each with its cities and their districts.
 */
public class CityXmlHandler extends DefaultHandler {

    private List<ApprovePrintsCityModel> cityList = new ArrayList<>();
    private ApprovePrintsCityModel currentProvince;
    private ApprovePrintsCityModel currentCity;

    public List<ApprovePrintsCityModel> getCityList() {
        return cityList;
    }

    @Override
    public void startDocument() throws SAXException {
        cityList = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Uses the local name when a namespace-aware parser fills it in, and the qualified name
        // otherwise.
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            // Provinces are top level, so their parent id is 0.
            currentProvince = create(attributes, ApprovePrintsCityModel.C_TYPE_PROVINCE, 0);
            cityList.add(currentProvince);
        } else if ("city".equals(tag) && currentProvince != null) {
            // A city takes its province's id as pid, and a district takes its city's.
            currentCity = create(attributes, ApprovePrintsCityModel.C_TYPE_CITY, currentProvince.getId());
            currentProvince.getChileList().add(currentCity);
        } else if ("district".equals(tag) && currentCity != null) {
            currentCity.getChileList().add(
                    create(attributes, ApprovePrintsCityModel.C_TYPE_DISTRICT, currentCity.getId()));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            // Clearing the open parent when it closes keeps a stray city or district that follows
            // from being attached to it.
            currentProvince = null;
        } else if ("city".equals(tag)) {
            currentCity = null;
        }
    }

    /**
     * A missing or non-numeric id is read as 0.
     */
    private ApprovePrintsCityModel create(Attributes attributes, int cType, int pid) {
        ApprovePrintsCityModel model = new ApprovePrintsCityModel();
        int id = 0;
        try {
            // getValue returns null for a missing attribute, and parseInt throws
            // NumberFormatException for null as well as for non-numbers, so both cases end in the
            // catch.
            id = Integer.parseInt(attributes.getValue("id"));
        } catch (NumberFormatException e) {
            id = 0;
        }
        model.setId(id);
        model.setName(attributes.getValue("name"));
        model.setPid(pid);
        model.setcType(cType);
        // Each model gets its own empty child list, which startElement then appends to.
        model.setChileList(new ArrayList<ApprovePrintsCityModel>());
        return model;
    }
}
